/*
 * Turns an audio link into a player dialog. createInfo packs an audio id and an optional mp3 name
 * into a LinkInfo of this type. A click then opens an AudioPlayDialog built from that info.
 */
package selnotia.clickable;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import selnotia.util.LogUtil;
import selnotia.widget.AudioPlayDialog;

public class AudioLinkHandler extends LinkHandler {
	protected  static String typeName = "话音";

	public AudioLinkHandler() {
		super();
	}

	public AudioLinkHandler(TextView view, LinkInfo info, int start, int end) {
		super(view, info, start, end);
	}

	@Override
	public LinkHandler createHandler(TextView view, LinkInfo info, int start, int end) {
		return new AudioLinkHandler(view, info, start, end);
	}

	@Override
	public String getTypeName() {
		return typeName;
	}

	/**
	 * The content is "id:mp3" when mp3 is non-empty, and the id alone otherwise: 42 with "a.mp3"
	 * gives "42:a.mp3", and 42 with null gives "42".
	 */
	public static LinkInfo createInfo(String url,long audio_id,String mp3) {
		String content=null;
		if(mp3!=null && mp3.length()>0){
			content=audio_id+":"+mp3;
		}else{
			content=""+audio_id;
		}
		return new LinkInfo(typeName, url, content);
	}
	
	AudioPlayDialog audioPlayer=null;

	@Override
	public void onClick(View widget) {
		LogUtil.debug("CSAudio-TAG","into onClick!");	
		if( info!=null && view!=null && view.getContext() instanceof Activity ){
			// The dialog is cached on this handler instance and reused on later clicks of the same
			// instance.
			if( audioPlayer==null )
				audioPlayer=new AudioPlayDialog(view.getContext(),info);
			audioPlayer.showPlayer();
		}
	}

}
