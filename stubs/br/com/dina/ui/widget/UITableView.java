/*
 * Stand-in for the table widget library's UITableView (not served by any registry): a vertical
 * list of rows. addBasicItem only stores a row (screens call it off the UI thread); commit() lays
 * the stored rows out, each with its title (android.R.id.text1), its subtitle (text2) and, for a
 * drawable id above 0, its image (icon). A tap on row i calls ClickListener.onClick(i).
 */
package br.com.dina.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.dina.ui.model.BasicItem;

import java.util.ArrayList;
import java.util.List;

public class UITableView extends LinearLayout {

	public interface ClickListener {
		void onClick(int index);
	}

	private final List<BasicItem> items = new ArrayList<BasicItem>();
	private ClickListener clickListener;

	public UITableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setClickListener(ClickListener listener) {
		this.clickListener = listener;
	}

	public synchronized void addBasicItem(BasicItem item) {
		items.add(item);
	}

	public synchronized void commit() {
		removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			addView(row(items.get(i), i));
		}
	}

	private View row(BasicItem item, final int index) {
		Context context = getContext();
		LinearLayout row = new LinearLayout(context);
		row.setPadding(16, 16, 16, 16);
		if (item.getDrawable() > 0) {
			ImageView image = new ImageView(context);
			image.setId(android.R.id.icon);
			image.setImageResource(item.getDrawable());
			row.addView(image);
		}
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setPadding(16, 0, 0, 0);
		TextView title = new TextView(context);
		title.setId(android.R.id.text1);
		title.setTextSize(18);
		title.setText(item.getTitle());
		texts.addView(title);
		if (item.getSubtitle() != null) {
			TextView subtitle = new TextView(context);
			subtitle.setId(android.R.id.text2);
			subtitle.setText(item.getSubtitle());
			texts.addView(subtitle);
		}
		row.addView(texts);
		row.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onClick(index);
				}
			}
		});
		return row;
	}
}
