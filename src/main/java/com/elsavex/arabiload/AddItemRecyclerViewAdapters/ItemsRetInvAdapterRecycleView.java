/*
 * Binds RetInvCategoryItem rows to editable list rows for invoice INV_NO, each with a price, a
 * quantity, a damaged quantity, an error quantity, a total and an image read from the app's files
 * directory when one exists. Each bind detaches the holder's earlier watchers, fills the fields,
 * and then attaches watchers that all call save. save copies the three quantity texts into the
 * item, shows the item's total, and updates the row in SQLiteDB.CateSRetInvDocDetT, or deletes it
 * when total_qty is not positive. The +1/-1 buttons change the damaged quantity text, and the save
 * follows from that field's watcher.
 */
package com.elsavex.arabiload.AddItemRecyclerViewAdapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.elsavex.arabiload.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public
class ItemsRetInvAdapterRecycleView extends RecyclerView.Adapter<ItemsRetInvAdapterRecycleView.ViewHolder> {
    private              String[]                      mDataset;
    public HashMap<Integer, String[]> SelectList             = new HashMap<Integer, String[]>();
    /**
     * The constructor keeps the caller's list rather than a copy, so edits land in the caller's
     * objects.
     */
    ArrayList<RetInvCategoryItem> items      = new ArrayList<RetInvCategoryItem>();
    public Context          context;
    public String INV_NO;
    public HashMap<Integer, String[]> getSelectedData() {
     return SelectList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView     item_name;
        public EditText item_price;
        public EditText     item_qty;
        public EditText     item_item_dmg_qty;
        public EditText     item_item_err_qty;
        public TextView     item_total;
        public Button       item_qty_add1;
        public Button       item_qty_min1;
        public ImageView    cat_image;
        /**
         * Kept on the holder so the next bind can detach exactly these watchers.
         */
        public TextWatcher  price_watcher, qty_watcher, dmg_watcher, err_watcher;
        public ViewHolder(View view) {
            super(view);
            item_name    = (TextView)view.findViewById(R.id.item_name);
            item_price = (EditText)view.findViewById(R.id.item_price);
            item_qty    = (EditText)view.findViewById(R.id.item_qty);
            item_item_dmg_qty    = (EditText)view.findViewById(R.id.item_dmg_qty);
            item_item_err_qty    = (EditText)view.findViewById(R.id.item_err_qty);
            cat_image    = (ImageView)view.findViewById(R.id.cat_image);
            item_total  = (TextView)view.findViewById(R.id.item_total);
            item_qty_add1  = (Button)view.findViewById(R.id.item_qty_add1);
            item_qty_min1  = (Button)view.findViewById(R.id.item_qty_min1);
        }
    }

    public ItemsRetInvAdapterRecycleView(ArrayList<RetInvCategoryItem> items, Context c, String InvNo) {
        context=c;
        this.items=items;
        INV_NO=InvNo;
        Log.d("INV_NO",INV_NO);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_ret_inv_add_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {

        final int position = pos;
        // The image is looked up by item id as "<itemID>.jpg" in the app's private files
        // directory; when there is no such file, the image view is hidden.
        File myFile = new File(context.getFilesDir(), items.get(position).itemID + ".jpg");
        if(myFile.exists()) {
            FileInputStream fis= null;
            try {
                fis = new FileInputStream(myFile);
                Bitmap originalBitmap = BitmapFactory.decodeStream(fis);
                // Opening or closing the file can throw IOException, and the image is then hidden.
                fis.close();
                holder.cat_image.setImageBitmap(originalBitmap);
                // CENTER draws the bitmap at its own size in the middle of the view, without
                // scaling.
                holder.cat_image.setScaleType(ImageView.ScaleType.CENTER);
            } catch (IOException e) {
                e.printStackTrace();
                holder.cat_image.setVisibility(View.GONE);
            }
        }else {
            holder.cat_image.setVisibility(View.GONE);
        }

        // The watchers of an earlier bind go first, so refilling the fields saves nothing.
        holder.item_price.removeTextChangedListener(holder.price_watcher);
        holder.item_qty.removeTextChangedListener(holder.qty_watcher);
        holder.item_item_dmg_qty.removeTextChangedListener(holder.dmg_watcher);
        holder.item_item_err_qty.removeTextChangedListener(holder.err_watcher);
        holder.item_name.setText(items.get(pos).name+"");
        holder.item_price.setText(Config.getValueDecemal(items.get(position).price+""));
        // A zero in any of the three quantities is shown as an empty field rather than "0.0".
        if (items.get(position).qty==0){
                holder.item_qty.setText("");
        }else {
            holder.item_qty.setText(""+items.get(position).qty);
        }
        if (items.get(position).dmg_qty==0){
                holder.item_item_dmg_qty.setText("");
         }else {
             holder.item_item_dmg_qty.setText(""+items.get(position).dmg_qty);
         }
        if (items.get(position).err_qty==0){
               holder.item_item_err_qty.setText("");
                }else {
              holder.item_item_err_qty.setText(""+items.get(position).err_qty);
                 }
        holder.item_total.setText(Config.getValueDecemal(items.get(position).total+""));
        // At bind time the -1 button follows the quantity field; after that, save sets it from
        // total_qty.
        if  (Config.toDouble(holder.item_qty.getText().toString())>0){
            holder.item_qty_min1.setVisibility(View.VISIBLE);
        }else {
            holder.item_qty_min1.setVisibility(View.INVISIBLE);
        }

        /* qty buttons (they change the damaged quantity) */
        holder.item_qty_add1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value is taken as a whole number ("2.0" gives 2). The setText below fires the
                // damaged-quantity watcher, which saves the row.
                int q=(int)Config.toDouble(holder.item_item_dmg_qty.getText().toString());
                q++;
                items.get(position).dmg_qty=q;
                holder.item_item_dmg_qty.setText( Config.round(q + ""));
            }
        });
        // "3" gives 2; "0" gives -1, which becomes 0; "1.5" is cut to 1 and then goes to 0.
        holder.item_qty_min1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int q=(int)Config.toDouble(holder.item_item_dmg_qty.getText().toString());
                q--;
                if (q<1)q=0;
                items.get(position).dmg_qty=q;
                holder.item_item_dmg_qty.setText( Config.round(q + ""));
            }
        });
        holder.item_qty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                holder.item_qty.setSelection( holder.item_qty.getText().length());
            }
        });
        holder.item_item_dmg_qty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                holder.item_item_dmg_qty.setSelection( holder.item_item_dmg_qty.getText().length());
            }
        });
        holder.item_item_err_qty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                holder.item_item_err_qty.setSelection( holder.item_item_err_qty.getText().length());
            }
        });
        // Whether the price can be edited comes from the stored setting in Config.
        holder.item_price.setEnabled(Config.getAllow_ch_price(context));
        // Watchers are attached after the fields are filled, so a bind does not save anything.
        holder.item_price.addTextChangedListener(holder.price_watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }
                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Each change of the price text is parsed and saved at once, unlike the
                        // quantity fields, which save after the change.
                        items.get(position).price=  Config.toDouble(holder.item_price.getText()+"");
                        save(position,holder);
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
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Each quantity watcher calls the same save, which reads all three fields,
                        // so the stored row always matches the whole row on screen.
                        save(position,holder);
                    }
                });
        holder.item_item_dmg_qty.addTextChangedListener(holder.dmg_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(Editable editable) {
                save(position,holder);
            }
        });

        holder.item_item_err_qty.addTextChangedListener(holder.err_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(Editable editable) {
                save(position,holder);
            }
        });
    }
    /**
     * The item's setters take the raw field texts; the total and total_qty shown and saved here
     * are the values the item holds after those calls.
     */
    public void save(int position,ViewHolder holder){
        items.get(position).setQty(holder.item_qty.getText().toString());
        items.get(position).setErr_qty(holder.item_item_err_qty.getText().toString());
        items.get(position).setDmg_qty(holder.item_item_dmg_qty.getText().toString());
        holder.item_total.setText(Config.getValueDecemal(items.get(position).total+""));
        // The -1 button shows only while total_qty is positive.
        if  (items.get(position).total_qty>0){
            holder.item_qty_min1.setVisibility(View.VISIBLE);
        }else {
            holder.item_qty_min1.setVisibility(View.INVISIBLE);
        }
        // The update passes its values in this order: invoice number, item id, qty, err_qty,
        // dmg_qty, total_qty, price, total. A total_qty of zero or less deletes the row instead,
        // and setHelper is called with the context before each call.
        if (items.get(position).total_qty>0){
            SQLiteDB.CateSRetInvDocDetT.setHelper(context);
            SQLiteDB.CateSRetInvDocDetT.updateInvItem(INV_NO,items.get(position).itemID+"",items.get(position).qty+"",items.get(position).err_qty+"",items.get(position).dmg_qty+"",items.get(position).total_qty+"",items.get(position).price+"",items.get(position).total+"");
        }else{
            SQLiteDB.CateSRetInvDocDetT.setHelper(context);
            SQLiteDB.CateSRetInvDocDetT.deleteInvItem(items.get(position).itemID,INV_NO+"");
        }
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a holder is reused only for
        // the same position.
        return position;
    }

}
