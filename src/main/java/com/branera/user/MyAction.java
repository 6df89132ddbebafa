package com.branera.user;

/**
 * Steps fire at a fixed period set by duration, driven by time added through addDelta.
 */
public abstract class MyAction {
	private String name="";// 名称

	private boolean finish = false; // 是否完成

	protected MyHandler handler;

	private float duration=0; 
	
	private float delta = 0;

	public MyAction(String name, float duration,MyHandler handler) {
		this.name = name;
		this.duration=duration;
		this.handler = handler;
		finish = false;
	}

	/**
	 * Registers the action with the handler; this method does not run any step itself.
	 */
	public void start() {
		handler.addAction(this);
	}

	abstract public void step();
	
	/**
	 * Runs at most one step per call, even when delta has built up to several durations.
	 */
	public void run(){
		if (delta>duration){
			step();
            //扣除已执行的duration
			delta-=duration;
		}
	}
	
	public String getName() {
		return name;
	}

	public boolean isFinish() {
		return finish;
	}

	public void setFinish(boolean finish) {
		this.finish = finish;
	}

	public void addDelta(float delta) {
		this.delta += delta;
	}

	@Override
	public String toString() {
		return "MyAction [name=" + name + ", finish=" + finish + "]";
	}

}
