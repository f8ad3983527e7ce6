// Stand-in for ShareSDK's joined input stream (m.framework.network), which no registry serves:
// reads the streams it is given one after another.
package m.framework.network;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MultiPartInputStream extends InputStream {

	private final ArrayList<InputStream> streams = new ArrayList<InputStream>();
	private int current;

	public void addInputStream(InputStream in) {
		streams.add(in);
	}

	@Override
	public int read() throws IOException {
		while (current < streams.size()) {
			int b = streams.get(current).read();
			if (b >= 0) return b;
			current++;
		}
		return -1;
	}

	@Override
	public void close() throws IOException {
		for (InputStream in : streams) in.close();
	}
}
