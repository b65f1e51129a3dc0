/*
 * Shows one group of Unicode code points as a grid of single-symbol cells. Cells use textColor
 * when colored is true and black otherwise. Taps go through SymbolClickListener, which needs
 * listener to be a SymbolListenerBridge.
 */
package app.stylish.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvivio.android.font.wisdomlogix.fontstyles.R;

public class SymbolGridAdapter extends RecyclerView.Adapter {

	public Context context;
	public int[] codePoints;
	public SymbolListener listener;
	/**
	 * Used only when colored is true; it is assigned after construction, so it stays 0 until the
	 * caller sets it.
	 */
	public int textColor;
	public boolean colored = false;

	public interface SymbolListener {
	}

	public class SymbolViewHolder extends RecyclerView.ViewHolder {
		public AppCompatTextView symbolText;

		public SymbolViewHolder(View itemView) {
			super(itemView);
			symbolText = (AppCompatTextView) itemView.findViewById(R.id.txtSymbol);
		}
	}

	public SymbolGridAdapter(Context context, int[] codePoints, boolean colored) {
		this.context = context;
		this.codePoints = codePoints;
		this.colored = colored;
	}

	@Override
	public int getItemCount() {
		return codePoints.length;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		SymbolViewHolder symbolViewHolder = (SymbolViewHolder) holder;
		if (colored) {
			symbolViewHolder.symbolText.setTextColor(textColor);
		} else {
			symbolViewHolder.symbolText.setTextColor(context.getResources().getColor(R.color.black));
		}
		// Character.toChars turns a code point above U+FFFF into a surrogate pair, so such a cell
		// holds two chars; an invalid code point throws IllegalArgumentException.
		symbolViewHolder.symbolText.setText("" + new String(Character.toChars(codePoints[position])));
		symbolViewHolder.itemView.setOnClickListener(new SymbolClickListener(this, position));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.row_view_pager_symbol_item, parent, false);
		SymbolViewHolder vhStylish = new SymbolViewHolder(v);
		return vhStylish;
	}
}
