// Stand-in for ShareSDK's network body part (m.framework.network), which no registry serves.
package m.framework.network;

import java.io.InputStream;

public abstract class HTTPPart {

	protected abstract InputStream getInputStream();

	protected abstract long length();
}
