package unnamed;

import java.util.Vector;

/**
 * One outgoing request of the Ola session: its kind and its named fields, in the order they were put.
 * AppController queues these in its outbox; the connection writes them out.
 */
public final class Request {
	public final String kind;
	private final Vector names = new Vector();
	private final Vector values = new Vector();

	public Request(String kind) {
		this.kind = kind;
	}

	public final Request put(String name, Object value) {
		this.names.addElement(name);
		this.values.addElement(value);
		return this;
	}

	public final Request put(String name, long value) {
		return this.put(name, new Long(value));
	}

	public final Request put(String name, boolean value) {
		return this.put(name, value ? Boolean.TRUE : Boolean.FALSE);
	}

	public final int size() {
		return this.names.size();
	}

	public final String nameAt(int i) {
		return (String) this.names.elementAt(i);
	}

	public final Object valueAt(int i) {
		return this.values.elementAt(i);
	}

	/** the value of the first field with this name, or null */
	public final Object get(String name) {
		int i = this.names.indexOf(name);
		return i < 0 ? null : this.values.elementAt(i);
	}
}
