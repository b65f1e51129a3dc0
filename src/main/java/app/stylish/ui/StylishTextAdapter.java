/*
 * Builds each row's text by mapping inputText one character at a time through that row's
 * FontStyle, then wraps the result in prefix and suffix. Each bind also attaches new copy, share
 * and long-press listeners. They read the finished text back from the holder and take the context
 * or callback from this adapter.
 */
package app.stylish.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvivio.android.font.wisdomlogix.fontstyles.R;

import java.util.ArrayList;

import app.ads.AppState;
import model.FontStyle;

/**
 * Shows inputText in every FontStyle, wrapped in prefix and suffix, with copy, share and
 * long-press copy on each row.
 */
public class StylishTextAdapter extends RecyclerView.Adapter {

	public Context context;
	public ArrayList<FontStyle> items;
	public String inputText, prefix, suffix;
	/**
	 * Assigned after construction; ShareClickListener casts it to ScanResultListener.
	 */
	public StylishCallback callback;

	public interface StylishCallback {
	}

	public class StylishViewHolder extends RecyclerView.ViewHolder {
		public TextView text;
		public ImageView copyButton;
		public ImageView shareButton;


		public StylishViewHolder(View itemView) {
			super(itemView);
			text = (TextView) itemView.findViewById(R.id.item_text);
			copyButton = (ImageView) itemView.findViewById(R.id.imgCopy);
			shareButton = (ImageView) itemView.findViewById(R.id.imgShare);
		}
	}

	public StylishTextAdapter(Context context, ArrayList<FontStyle> items, String prefix, String suffix, String inputText) {
		this.context = context;
		this.items = items;
		this.prefix = prefix;
		this.suffix = suffix;
		this.inputText = inputText;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		StylishViewHolder stylishViewHolder = (StylishViewHolder) holder;

		// An empty input is replaced with "Style" in the field itself, so every later bind uses
		// "Style" as well.
		if (inputText.equalsIgnoreCase("")) {
			inputText = "Style";
		}

		// apply styles
		String styledText = "";
		FontStyle item = items.get(position);
		// A custom item is styled by AppState.applyStyle even if it is also marked reversed.
		if (item.custom) {
			styledText = AppState.applyStyle(inputText, item);
		} else if (item.reversed) {
			boolean isFound = false;
			// Reversed styles walk the input from its last character to its first: for "ab", the
			// mapped 'b' comes first, then the mapped 'a'.
			for (int i = inputText.length() - 1; i >= 0 ; i--) {
				isFound = false;
				// Entries are matched by index: the first AppState.letterKeys entry equal to the
				// character selects entry j of item.characters.
				for (int j = 0; j < AppState.letterKeys.length; j++) {
					if (AppState.letterKeys[j].equals("" + inputText.charAt(i))) {
						styledText += item.characters.optString(j);
						isFound = true;
						break;
					}
				}
				// A character that matches no key, such as a space when letterKeys has no space
				// entry, is appended unchanged.
				if (!isFound) {
					styledText += inputText.charAt(i);
				}
			}
		} else {
			boolean isFound = false;
			// Plain styles map the input in its own order, using the same key lookup as the
			// reversed branch.
			for (int i = 0; i < inputText.length(); i++) {
				isFound = false;
				for (int j = 0; j < AppState.letterKeys.length; j++) {
					if (AppState.letterKeys[j].equals("" + inputText.charAt(i))) {
						styledText += item.characters.optString(j);
						isFound = true;
						break;
					}
				}
				if (!isFound) {
					styledText += inputText.charAt(i);
				}
			}
		}

		// With prefix "[", suffix "]" and styled text "X", the row shows "[X]"; the empty strings
		// add nothing.
		stylishViewHolder.text.setText(prefix + "" + styledText + "" + suffix);

		// Listeners are replaced on every bind, so a recycled holder's buttons act on that
		// holder's current text and this adapter's current fields.
		stylishViewHolder.copyButton.setOnClickListener(new CopyClickListener(this, stylishViewHolder));
		stylishViewHolder.shareButton.setOnClickListener(new ShareClickListener(this, stylishViewHolder));
		stylishViewHolder.itemView.setOnLongClickListener(new CopyLongClickListener(this, stylishViewHolder));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.row_scan_stylish_name, parent, false);
		StylishViewHolder vhStylish = new StylishViewHolder(v);
		return vhStylish;
	}
}
