package com.garderen.community.client.services.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * This is a HeaderData object used to contain header information for a
 * DataService operation.
 */
public class HeaderData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;

	private List values;

	private static final String CHARSET = "UTF-8";

	public HeaderData(String name, List values) {
		this.name = name;
		this.values = values;
	}

	public HeaderData(String name, String values) {
		this.name = name;
		this.values = new ArrayList();
		this.values.add(values);
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return Returns the values.
	 */
	public List getValues() {
		return values;
	}

	/**
	 * Gets a concatenated list of values from the header
	 * @return a concatenated list of values, delimited by ';', from the header
	 * 
	 */
	public String getStringValues() {
		StringBuilder s = new StringBuilder();
		ListIterator it = values.listIterator();
		if (it.hasNext())
			s.append((String) it.next());
		while (it.hasNext()) {
			s.append(';');
			s.append((String) it.next());
		}
		return s.toString();
	}

	/**
	 * @param values
	 *            The values to set.
	 */
	public void setValues(List values) {
		this.values = values;
	}

	private void writeString(ObjectOutputStream out, String str) throws IOException {
		if (str == null)
			out.writeInt(-1);
		else {
			// strings are encoded manually as UTF-8 so the result does not
			// depend on the platform default encoding
			byte[] data = str.getBytes(CHARSET);
			out.writeInt(data.length);
            out.write(data);
		}
	}

	private String readString(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// see comments in write string, string encodements are done manually
		int len = in.readInt();

		if (len >= 0) {
			byte[] data = new byte[len];
			int off = 0;
			while (off < len) {
				off += in.read(data, off, len - off);
			}
			return new String(data, CHARSET);
		} else
			return null;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		// do nothing without a stream
		if (out == null)
			return;

		writeString(out, this.name);
		if (this.values == null) {
			// null => -1
			out.writeInt(-1);
		} else {
			// list size
			out.writeInt(this.values.size());
			for (Iterator it = this.values.iterator(); it.hasNext();) {
				Object item = it.next();
				// object must be string
				writeString(out, (String) item);
			}
		}
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// do nothing without a stream
		if (in == null)
			return;

		this.name = readString(in);
		int listSize = in.readInt();
		
		if (listSize >= 0) {
			this.values = new ArrayList();
			for (int i = 0; i < listSize; i++)
				this.values.add(readString(in));
		}
	}
}
