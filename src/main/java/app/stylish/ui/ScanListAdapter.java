/*
 * Lists scanned text strings in a RecyclerView, one row_scan_lists row per string, and makes each
 * row open that string's result screen through ScanItemClickListener. The click listener reads
 * items and listener straight from this adapter, so listener must be set before any row is tapped.
 */
package app.stylish.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvivio.android.font.wisdomlogix.fontstyles.R;

import java.util.ArrayList;

public class ScanListAdapter extends RecyclerView.Adapter {

	public Context context;
	public ArrayList<String> items;
	/**
	 * Assigned after construction; ScanItemClickListener casts it to
	 * ScanResultActivity.ScanListListener.
	 */
	public ScanListener listener;

	public interface ScanListener {
	}

	public class ScanItemViewHolder extends RecyclerView.ViewHolder {
		public TextView text;

		public ScanItemViewHolder(View itemView) {
			super(itemView);
			text = (TextView) itemView.findViewById(R.id.fontPreview);
		}
	}

	public ScanListAdapter(Context context, ArrayList<String> items) {
		this.items = new ArrayList<>();
		this.context = context;
		// The caller's list object itself is kept, so getItemCount and binding follow any later
		// changes to it.
		this.items = items;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ScanItemViewHolder scanHolder = (ScanItemViewHolder) holder;
		scanHolder.text.setText(items.get(position) + "");
		// A new listener is made on each bind and captures this position.
		scanHolder.itemView.setOnClickListener(new ScanItemClickListener(this, position));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.row_scan_lists, parent, false);
		ScanItemViewHolder vhStylish = new ScanItemViewHolder(v);
		return vhStylish;
	}
}
