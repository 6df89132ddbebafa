package com.branera.cube;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Plays the moves queued for one cube. Each timer tick starts one quarter turn, unless paused
 * or the cube is still animating the last one; a "2" move is two quarter turns on two ticks.
 */
public class OperatorTask extends Timer.Task {
	private MyCube cube;
	private IFormulaCallback callback;
	private boolean pause;
	/** Queued move tokens, and beside each the index reported to the callback. */
	private LinkedList<String> moves = new LinkedList<String>();
	/**
	 * Must stay in step with moves: one index per queued token, or later callbacks get the wrong
	 * index.
	 */
	private LinkedList<Integer> indexes = new LinkedList<Integer>();
	/** Quarter turns of the move that has started, and the next one to start. */
	private OperatorElement[] current;
	private int next;

	public OperatorTask(MyCube cube) {
		this.cube = cube;
	}

	public void setCallback(IFormulaCallback callback) {
		this.callback = callback;
	}

	public void setPause(boolean pause) {
		this.pause = pause;
	}

	/**
	 * Queues every move of the formula; the callback gets their indexes from 0. Null or unknown
	 * text queues nothing.
	 */
	public void runBatch(String formulas) {
		ArrayList<String> list = new ArrayList<String>();
		FormulaFactory.translate(formulas, list);
		for (int i = 0; i < list.size(); i++) {
			moves.add(list.get(i));
			// The index is the place within this call, so a second batch starts again from 0.
			indexes.add(i);
		}
	}

	/**
	 * Queues one move, reported to the callback with index -1.
	 */
	public void run(String singleMove) {
		if (singleMove != null) {
			FormulaFactory.pushSingleFormula(singleMove, moves);
			indexes.add(-1);
		}
	}

	@Override
	public void run() {
		// Waiting on isBusy keeps a turn from starting while the last one still animates; such a
		// tick does nothing.
		if (!pause && !cube.isBusy()) {
			step(true);
		}
	}

	/**
	 * Runs every queued quarter turn at once, pause or not, without telling the callback. Used
	 * between MyCube.beginPreset and endPreset, where the duration is 0.
	 */
	public void preProcess() {
		// step does all the work; false ends the loop.
		while (step(false)) {
		}
	}

	/**
	 * Starts the next quarter turn, taking the next known move from the queue when the current
	 * one is done. Returns false when nothing is left.
	 */
	private boolean step(boolean notify) {
		// A loop, not an if: unknown moves give null and are skipped until a known move or the
		// end.
		while (current == null || next >= current.length) {
			if (moves.isEmpty()) {
				return false;
			}
			String move = moves.poll();
			// Polled together with the move to keep the two queues aligned.
			int index = indexes.poll();
			current = FormulaFactory.getOperatorElement(move);
			next = 0;
			if (current != null && notify && callback != null) {
				callback.notifyIndex(index, move);
			}
		}
		// One quarter turn per call; next advances, so a "2" move plays its second turn on the
		// next call.
		OperatorElement oe = current[next++];
		Vector3 direct = oe.getDirect();
		// Vector3.equals compares exactly, so the direction must be exactly one unit axis to turn
		// anything.
		if (direct.equals(Vector3.X)) {
			cube.rotateWithX(oe.getOrient(), oe.getN());
		} else if (direct.equals(Vector3.Y)) {
			cube.rotateWithY(oe.getOrient(), oe.getN());
		} else if (direct.equals(Vector3.Z)) {
			cube.rotateWithZ(oe.getOrient(), oe.getN());
		}
		return true;
	}
}
