package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stands in for the JiecaoVideoPlayer video view (the library is an AAR only): it plays nothing
 * and shows the title and the address it was asked to play.
 */
public class JCVideoPlayerStandard extends LinearLayout {

	private final TextView titleView;
	private final TextView urlView;

	public JCVideoPlayerStandard(Context context) {
		this(context, null);
	}

	public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.BLACK);
		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		addView(titleView);
		urlView = new TextView(context);
		urlView.setTextColor(0xffaaaaaa);
		addView(urlView);
	}

	/** objects[0], when given, is the title. */
	public boolean setUp(String url, Object... objects) {
		titleView.setText(objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
		urlView.setText(url);
		return true;
	}
}
