/*
 * RecyclerView adapter for editing a load request, one row per CategoryItem. Each row shows the
 * item's name, unit and previous quantity, an editable package quantity, and the total of the two.
 * Typing in the package field updates the CategoryItem and then calls SQLiteDB.RequestLoad to
 * update the row if the new total is above zero, or to delete it otherwise. The TextWatcher is
 * stored on the holder so that each bind can detach the old one before filling the field.
 */
package com.elsavex.arabiload.RequuestLoad;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.Adapters.SQLiteDB;
import com.elsavex.arabiload.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterRecycleView extends RecyclerView.Adapter<AdapterRecycleView.ViewHolder> {

	public Context context;

	private String[] mDataset;
	public HashMap<Integer,String[]> SelectList=new HashMap<Integer,String[]>();
	ArrayList<CategoryItem> items=new ArrayList<CategoryItem>();

	public HashMap<Integer,String[]> getSelectedData()
	{
		return SelectList;
	}
	public AdapterRecycleView(ArrayList<CategoryItem> items,Context context) {

		this.context=context;
		this.items=items;

	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		public TextView cat_name;
		public TextView cat_unit;
		public TextView cat_pkg;
		public TextView cat_qty;
		public EditText cat_pkg_qty;
		/**
		 * The watcher that onBindViewHolder attached last; the next bind removes it so that only
		 * one listener, tied to the current position, writes for this field.
		 */
		public TextWatcher watcher;

		public ViewHolder(View view) {
			super(view);
			this.cat_name = (TextView) view.findViewById(R.id.cat_name);
			this.cat_unit = (TextView) view.findViewById(R.id.cat_unit);
			this.cat_pkg = (TextView) view.findViewById(R.id.cat_pkg);
			this.cat_qty = (TextView) view.findViewById(R.id.cat_qty);
			this.cat_pkg_qty = (EditText) view.findViewById(R.id.cat_pkg_qty);

		}
	}

	@Override
	public AdapterRecycleView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_request_load, parent, false);
		AdapterRecycleView.ViewHolder vh = new AdapterRecycleView.ViewHolder(v);
		return vh;
	}

	@Override
	public void onBindViewHolder(final AdapterRecycleView.ViewHolder holder, final int position) {
		holder.cat_name.setText("" + items.get(position).CatName);
		holder.cat_unit.setText(items.get(position).CatUnit);
		holder.cat_pkg.setText(Config.round(items.get(position).OldQty+""));

		// A zero package quantity shows as an empty field. The text is set after the holder's
		// earlier watcher is removed and before the watcher below is added, so filling a row does
		// not write to the database.
		holder.cat_pkg_qty.removeTextChangedListener(holder.watcher);
		if(items.get(position).CatQtyPkg==0) {
			holder.cat_pkg_qty.setText("");
		}
		else
		{
			holder.cat_pkg_qty.setText(Config.round(""+items.get(position).CatQtyPkg));
		}
		// Total shown is OldQty plus the package quantity, e.g. OldQty 2.5 and CatQtyPkg 3 give
		// 5.5, formatted by Config.round.
		holder.cat_qty.setText(Config.round((items.get(position).OldQty + items.get(position).CatQtyPkg)+""));
		holder.cat_pkg_qty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On any focus change, gaining or losing, the cursor moves to the end of the
				// current text.
				holder.cat_pkg_qty.setSelection(holder.cat_pkg_qty.getText().length());
			}
		});
		// A request-load status above zero turns the package field read-only.
		if(Config.getRequestLoadStatus(context)>0)
		   holder.cat_pkg_qty.setEnabled(false);
		holder.cat_pkg_qty.addTextChangedListener(holder.watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void afterTextChanged(Editable s) {
				// setCatPkgQty parses with Integer.parseInt, so an empty field or text like "1.5"
				// counts as 0, and CatQty is recomputed from OldQty. For example, "4" with OldQty
				// 2.5 gives 6.5, which is shown without Config.round.
				items.get(position).setCatPkgQty(holder.cat_pkg_qty.getText().toString());
				holder.cat_qty.setText("" + items.get(position).CatQty);
				// Because OldQty is part of CatQty, clearing the field still takes the update
				// branch whenever OldQty is above zero, storing a package quantity of 0.
				if (items.get(position).CatQty > 0) {
					// The helper is set from the adapter's context before each database call.
					SQLiteDB.RequestLoad.setHelper(context);
					SQLiteDB.RequestLoad.updatItem("" + items.get(position).CatID, items.get(position).CatQtyPkg + "", items.get(position).CatQty + "");
				} else {
					SQLiteDB.RequestLoad.setHelper(context);
					SQLiteDB.RequestLoad.deleteItem(items.get(position).CatID);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Each position becomes its own view type, so RecyclerView only gives a recycled holder back
	 * to the same position.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}



}
