/*
 * Joins appended HTTP parts into a single part, keeping the order they were added in for its
 * stream, text and length; append returns the same instance, so calls can be chained.
 */
package m.framework.network;

import java.io.InputStream;
import java.util.ArrayList;

public class MultiPart extends HTTPPart { 
	private ArrayList<HTTPPart> parts = new ArrayList<HTTPPart>();
	
	public MultiPart append(HTTPPart part){
		parts.add(part);
		return this; 
	}

	@Override
	protected InputStream getInputStream() {
		MultiPartInputStream instream = new MultiPartInputStream();
		for(HTTPPart part:parts){
			instream.addInputStream(part.getInputStream());
		}
		return instream;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		for(HTTPPart part:parts){
			builder.append(part.toString());
		} 
		return builder.toString();
	}

	@Override
	protected long length() {
		long result = 0;
		for(HTTPPart part:parts){
			// Adds up each part's own length; with no parts the result is 0, just as toString then
			// yields empty text.
			result = part.length()+result;
		}
		return result;
	}
 
	
}
