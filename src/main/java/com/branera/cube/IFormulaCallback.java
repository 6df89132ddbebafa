package com.branera.cube;

/**
 * Told by OperatorTask when a move starts: index is the move's place in its runBatch call
 * (from 0), or -1 for a move queued alone with run(String).
 */
public interface IFormulaCallback {
	/**
	 * Called only for moves FormulaFactory knows; unknown tokens are skipped without a call.
	 */
	void notifyIndex(int index, String formula);
}
