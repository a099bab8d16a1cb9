package tsou.lib.bean;

import java.util.List;

/** What a background load hands on: the list, and a message (the list's type, where one is needed). */
public class AsyncResult<T> {

	/**
	 * The outcome passed to Async's listeners.
	 */
	public enum ResultType {
		SUCCESS, FAILED
	}

	public List<T> list;
	public String msg;

	public AsyncResult(List<T> list, String msg) {
		this.list = list;
		this.msg = msg;
	}
}
