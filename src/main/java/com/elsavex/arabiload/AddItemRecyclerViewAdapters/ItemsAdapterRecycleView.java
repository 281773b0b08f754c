/*
 * Binds a list of InvCategoryItem rows to editable list rows (name, stock, price, quantity, bonus,
 * total) for adding items to invoice INV_NO. Each bind detaches the holder's earlier watchers,
 * fills the fields from the item, and then attaches fresh listeners that close over that position.
 * Typing a quantity or bonus goes to the item's setItemQty or setItemBounes, which cap against
 * stock and save or delete the detail row. The +1/-1 buttons only set the quantity text and let
 * the quantity watcher do the saving. Leaving the price field raises the price to the item's
 * minimum and runs setItemQty again so the total and the saved row follow.
 */
package com.elsavex.arabiload.AddItemRecyclerViewAdapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.Adapters.SQLiteDB;
import com.elsavex.arabiload.InvWizard.InvWizardActivity;
import com.elsavex.arabiload.R;

import java.util.ArrayList;
import java.util.HashMap;

public
class ItemsAdapterRecycleView extends RecyclerView.Adapter<ItemsAdapterRecycleView.ViewHolder> {
    private              String[]                      mDataset;
    public HashMap<Integer, String[]> SelectList             = new HashMap<Integer, String[]>();
    /**
     * The constructor keeps the caller's list rather than a copy, so the watchers' edits land in
     * the caller's item objects.
     */
    ArrayList<InvCategoryItem>         items      = new ArrayList<InvCategoryItem>();
    public Context          context;
    public String INV_NO;
    public HashMap<Integer, String[]> getSelectedData() {
        return SelectList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView     item_name;
        public TextView     item_unit;
        public EditText item_price;
        public EditText     item_qty;
        public EditText     item_bouns;
        public TextView     item_total;
        public Button       item_qty_add1;
        public Button       item_qty_min1;
        public ImageView    cat_image;
        /**
         * Kept on the holder so the next bind of the same holder can detach exactly these
         * watchers.
         */
        public TextWatcher  bouns_watcher, price_watcher, qty_watcher;
        public ViewHolder(View view) {
            super(view);
            item_name    = (TextView)view.findViewById(R.id.item_name);
            item_unit   = (TextView)view.findViewById(R.id.item_unit);
            item_price = (EditText)view.findViewById(R.id.item_price);
            item_qty    = (EditText)view.findViewById(R.id.item_qty);
            item_bouns    = (EditText)view.findViewById(R.id.item_bonus);
            item_total  = (TextView)view.findViewById(R.id.item_total);
            item_qty_add1  = (Button)view.findViewById(R.id.item_qty_add1);
            item_qty_min1  = (Button)view.findViewById(R.id.item_qty_min1);
            cat_image    = (ImageView)view.findViewById(R.id.cat_image);
        }
    }

    public ItemsAdapterRecycleView(ArrayList<InvCategoryItem> items, Context c,String InvNo) {
        context=c;
        this.items=items;
        INV_NO=InvNo;
        Log.d("INV_NO",INV_NO);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same layout is inflated for every view type.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_add_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {

        // position and pos hold the same value; the listeners below use both.
        final int position = pos;
        // In the wizard its flags decide whether bonus and price can be edited; elsewhere
        // (AddItemRecyclerActivity) the stored settings do.
        if (context instanceof InvWizardActivity) {
        InvWizardActivity pa= (InvWizardActivity) context;
        holder.item_bouns.setEnabled(pa.bonas_status);
        holder.item_price.setEnabled(pa.price_status);
        } else {
            holder.item_bouns.setEnabled(Config.getBonas_status(context));
            holder.item_price.setEnabled(Config.getAllow_ch_price(context));
        }

        // The watchers of an earlier bind go first, so refilling the fields saves nothing.
        holder.item_bouns.removeTextChangedListener(holder.bouns_watcher);
        holder.item_price.removeTextChangedListener(holder.price_watcher);
        holder.item_qty.removeTextChangedListener(holder.qty_watcher);
        holder.cat_image.setVisibility(View.GONE);
        holder.item_name.setText(items.get(pos).name+"");
        // The unit field shows the item's stock quantity.
        holder.item_unit.setText(items.get(pos).storeQty+"");
        holder.item_price.setText(Config.getValueDecemal(items.get(position).price));

        // On both gaining and losing focus, the cursor moves to the end of the text.
        holder.item_qty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                holder.item_qty.setSelection( holder.item_qty.getText().length());
            }
        });
        holder.item_bouns.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                holder.item_bouns.setSelection(holder.item_bouns.getText().length());
            }
        });

        // A zero quantity or bonus is shown as an empty field rather than "0.0".
        if (items.get(position).qty==0){
                holder.item_qty.setText("");
        }else {
            holder.item_qty.setText(""+items.get(position).qty);
        }
        if (items.get(position).bouns==0){
            holder.item_bouns.setText("");
        }else {
            holder.item_bouns.setText(""+items.get(position).bouns);
        }
        // The total is shown as plain text here, while the price goes through
        // Config.getValueDecemal.
        holder.item_total.setText(""+items.get(position).total);

        // The -1 button is hidden, though it keeps its space, while the quantity is zero.
        if  (items.get(position).qty>0){
            holder.item_qty_min1.setVisibility(View.VISIBLE);
        }else {
            holder.item_qty_min1.setVisibility(View.INVISIBLE);
        }

        /* qty buttons */
        holder.item_qty_add1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    double q=0;
                    try {
                         q=Config.toDouble(holder.item_qty.getText().toString())+1;
                        double  bonus   =Config.toDouble(holder.item_bouns.getText().toString());
                        // For example, field "5", bonus 2 and stock 6 give q=6. Since 6+2>6, q
                        // becomes 6-2=4 and an error is shown. Negative stock forces q to 0.
                        if (q+bonus>items.get(pos).storeQty){
                            if (items.get(pos).storeQty<0)q=0; else q=items.get(pos).storeQty-bonus;
                            holder.item_qty.setError("لا يتوفر كمية اضافية");
                        }
                    }catch (Exception e){
                        q=0;
                    }

                    // While the quantity watcher is attached, this setText fires it, and
                    // setItemQty then checks stock again and saves the row.
                    holder.item_qty.setText(Config.round(q+""));
                    items.get(position).qty=q;
            }
        });
        holder.item_qty_min1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double q=0;
                try {
                     q=Config.toDouble(holder.item_qty.getText().toString())-1;
                }catch (Exception e){
                    q=0;
                }
                // Anything below 1 drops to 0, so "1.5" gives 0.5 and then 0.
                if (q<1)q=0;
                holder.item_qty.setText(Config.round(q+""));
                items.get(position).qty=q;
            }
        });
        // The watcher passes itself so setItemBounes can detach it while writing a capped bonus.
        // The assignment stores it on the holder in the same step.
        holder.item_bouns.addTextChangedListener(holder.bouns_watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }
                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }
                    @Override
                    public void afterTextChanged(Editable editable) {
                        items.get(position).setItemBounes(context,this,INV_NO,holder.item_qty,holder.item_bouns,holder.item_total);
                    }
                });
        holder.item_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // This runs only when the field loses focus. For example, a minimum of 5 and a
                // typed 4 give a price of 5.
                if (b==false){
                    // keep the price at or above the item's minimum sale price
                    double min_price=  SQLiteDB.CategoryT.getCategoryMinSalePrice(items.get(position).itemID);
                    double user_price=Config.toDouble(holder.item_price.getText().toString());
                    if (min_price>user_price) {
                        user_price=min_price;
                        holder.item_price.setText(Config.getValueDecemal(user_price+""));
                    }

                    // This stores the number as text, such as "5.0", and then saves through
                    // setItemQty, so the total uses the new price.
                    items.get(position).price=user_price+"";
                    items.get(position).setItemQty(context,null,INV_NO,holder,items.get(position));
                }
            }
        });
        holder.item_price.addTextChangedListener(holder.price_watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }
                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Only the raw text is stored while typing; nothing is saved until the
                        // price field loses focus.
                        items.get(position).price=holder.item_price.getText().toString();
                    }
                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
        holder.item_qty.addTextChangedListener(holder.qty_watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        // Runs on every change of the quantity text, so each keystroke caps and
                        // saves the row.
                        items.get(position).setItemQty(context,this,INV_NO,holder,items.get(position));
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView reuses a holder
        // only for the same position.
        return position;
    }
}
