/*
 * Shows a list of CategoryItem rows, each with a package-quantity field the user can edit. Each
 * edit writes back into the shared items list and into SQLiteDB.ReceiptItems. onBindViewHolder
 * fills the row and then attaches a watcher. Once the user types, the watcher recomputes the
 * item's total quantity, shows it, and either deletes or updates the receipt row in the database.
 */
package com.elsavex.arabiload.ReceiptAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elsavex.arabiload.Adapters.SQLiteDB;
import com.elsavex.arabiload.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterRecycleView extends RecyclerView.Adapter<AdapterRecycleView.ViewHolder> {

    private String[] mDataset;
    /**
     * Returned by getSelectedData. Nothing in this adapter adds entries.
     */
    public HashMap<Integer,String[]> SelectList =new HashMap<Integer,String[]>();
    /**
     * The list passed to the constructor replaces this instance. Edits change the caller's
     * CategoryItem objects directly.
     */
    ArrayList<CategoryItem> items = new ArrayList<>();

    public Context context;
        public static class ViewHolder extends RecyclerView.ViewHolder{
            public TextView cat_name ;
            public TextView cat_unit;
            public TextView cat_pkg;
            public TextView cat_qty;
            public EditText cat_pkg_qty;
            /**
             * Kept so the next bind can detach it. Without that, an old watcher would keep writing
             * to whichever item it was bound to before.
             */
            public TextWatcher watcher;


            public ViewHolder(View v) {
                super(v);
                cat_name = (TextView) v.findViewById(R.id.cat_name);
                cat_unit = (TextView) v.findViewById(R.id.cat_unit);
                cat_pkg = (TextView) v.findViewById(R.id.cat_pkg);
                cat_qty = (TextView) v.findViewById(R.id.cat_qty);
                cat_pkg_qty = (EditText) v.findViewById(R.id.cat_pkg_qty);
            }
        }

        public AdapterRecycleView(ArrayList<CategoryItem> Items, Context cntx) {
            context = cntx;
            items = Items;

        }
        public HashMap<Integer,String[]> getSelectedData(){
            return this.SelectList;
        }

        @Override
        public AdapterRecycleView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_request_load, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final AdapterRecycleView.ViewHolder holder, final int position) {

            // Detached before setText, so filling the row does not fire afterTextChanged and write
            // to the database.
            holder.cat_pkg_qty.removeTextChangedListener(holder.watcher);
            holder.cat_name.setText(""+items.get(position).CatName);
            holder.cat_unit.setText(items.get(position).CatUnit);
            holder.cat_pkg.setText(""+items.get(position).CatPkg);
            holder.cat_qty.setText(""+items.get(position).CatQty);
            // A zero package quantity shows as an empty field rather than "0".
            if(items.get(position).CatQtyPkg==0){
                holder.cat_pkg_qty.setText("");
            }else {
                holder.cat_pkg_qty.setText(""+items.get(position).CatQtyPkg);
            }

            holder.cat_pkg_qty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Puts the cursor at the end of the text whenever focus changes.
                    holder.cat_pkg_qty.setSelection(holder.cat_pkg_qty.getText().length());
                }
            });

            // position is captured when the row is bound, so this watcher always edits that item.
            holder.cat_pkg_qty.addTextChangedListener(holder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {


                    // Recomputes CatQty from the typed text. For example, typing "3" with CatPkg
                    // 12 gives 36.0, which is then shown in cat_qty.
                    items.get(position).setCatPkgQty(holder.cat_pkg_qty.getText().toString());

                    holder.cat_qty.setText(items.get(position).CatQty+"");

                    // A total of zero removes the receipt row by CatID. Any other total updates
                    // that row's package quantity and total. The helper is set with the context
                    // before each call.
                    if(items.get(position).CatQty==0){
                        SQLiteDB.ReceiptItems.setHelper(context);
                        SQLiteDB.ReceiptItems.deleteItem(items.get(position).CatID);
                    }else{
                        SQLiteDB.ReceiptItems.setHelper(context);
                        SQLiteDB.ReceiptItems.updatItem(""+items.get(position).CatID,items.get(position).CatQtyPkg+"",items.get(position).CatQty+"");
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is only reused for the same
            // position.
            return position;
        }




}
