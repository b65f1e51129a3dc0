/*
 * Pages through groups of symbols. Each page holds a nested grid RecyclerView backed by a new
 * SymbolGridAdapter for that group. The pager passes colored and textColor down to the grid and
 * wires the grid's listener to a bridge back to itself, so a tapped symbol reaches
 * listener.onSymbolSelected.
 */
package app.stylish.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvivio.android.font.wisdomlogix.fontstyles.R;

import java.util.ArrayList;

public class SymbolPagerAdapter extends RecyclerView.Adapter {

	public Context context;
	public LayoutInflater inflater;
	public ArrayList<int[]> symbolGroups = new ArrayList<>();

	/**
	 * Must be set before any symbol is tapped, because SymbolClickListener calls it directly.
	 */
	public SymbolPickListener listener;
	public int textColor;
	/**
	 * Holds only the grid adapter from the most recent bind and is replaced each time a page is
	 * bound.
	 */
	public SymbolGridAdapter symbolAdapter;
	public boolean colored = false;

	public interface SymbolPickListener {
		void onSymbolSelected(int codePoint);
	}

	public class SymbolPagerViewHolder extends RecyclerView.ViewHolder {
		public RecyclerView symbolList;

		public SymbolPagerViewHolder(View itemView) {
			super(itemView);
			symbolList = (RecyclerView) itemView.findViewById(R.id.recSymbols);
		}
	}

	public SymbolPagerAdapter(Context context, ArrayList<int[]> symbolGroups, boolean colored) {
		this.context = context;
		this.symbolGroups = symbolGroups;
		this.colored = colored;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getItemCount() {
		return symbolGroups.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		SymbolPagerViewHolder symbolHolder = (SymbolPagerViewHolder) holder;

		// Colored pages use 8 columns and plain ones 6: a group of 20 code points fills 3 rows of
		// 6 plus 2 in a fourth row, or 2 rows of 8 plus 4.
		RecyclerView.LayoutManager layoutManager = colored ?
				new GridLayoutManager(context, 8) : new GridLayoutManager(context, 6);
		symbolHolder.symbolList.setLayoutManager(layoutManager);
		symbolAdapter = new SymbolGridAdapter(context, symbolGroups.get(position), colored);
		if (colored) {
			// textColor is read at bind time, so the pager's value must be set before pages are
			// bound.
			symbolAdapter.textColor = textColor;
		}
		symbolAdapter.listener = new SymbolListenerBridge(this);

		symbolHolder.symbolList.setAdapter(symbolAdapter);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = inflater.inflate(R.layout.row_view_pager_symbol, parent, false);
		SymbolPagerViewHolder sPagerV = new SymbolPagerViewHolder(v);
		return sPagerV;
	}
}
