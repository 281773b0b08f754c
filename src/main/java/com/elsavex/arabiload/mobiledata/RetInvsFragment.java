/*
 * Fragment that lists return invoices read by SQLiteDB.RetInv.getAllDataWithSync in a ListView,
 * one String[] per row. Each row shows a title, the invoice number and date, a formatted value,
 * and a sync label. Tapping a row opens ShowRetInv with the number in the "INV_NO" extra.
 */
package com.elsavex.arabiload.mobiledata;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.Adapters.SQLiteDB;
import com.elsavex.arabiload.R;
import com.elsavex.arabiload.ShowRetInv;

import java.util.List;

public class RetInvsFragment extends Fragment {
    ListView listView;
    List<String[]> DataList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_invs, container, false);
        listView=(ListView)view.findViewById(R.id.invs_listview);
        SQLiteDB.Inv.setHelper(getActivity());
        DataList=SQLiteDB.RetInv.getAllDataWithSync(getActivity());

        // ArrayAdapter inflates or reuses list_inv_item and fills list2item_item1 with the array's
        // toString, which getView overwrites.
        ListAdapter itemsAdapter =new ArrayAdapter<String[]>(getActivity(), R.layout.list_inv_item,R.id.list2item_item1,DataList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                // Final so the click listener holds this row. Indices 1, 5, 9, 12 and 13 are read,
                // so rows need at least 14 elements.
                final String rowItem[] = DataList.get(position);
                TextView tv1 = (TextView) v.findViewById(R.id.list2item_item1);
                TextView tv2 = (TextView) v.findViewById(R.id.list2item_item2);
                TextView tv3 = (TextView) v.findViewById(R.id.list2item_item_price);
                TextView tv4 = (TextView) v.findViewById(R.id.sync_status);
                tv1.setText(rowItem[12]);
                tv2.setText("فاتورة: "+rowItem[1]+"  بتاريخ: "+rowItem[5]);
                // The value at index 9 is passed to Config.getValueDecemal as text, without
                // parsing it first.
                tv3.setText(Config.getValueDecemal(rowItem[9]));
                // Green "synced" is shown only when index 13 parses to 1; otherwise the row shows
                // red "not synchronized".
                if(Config.toInt(rowItem[13])==1) {
                    tv4.setText("تمت مزامنتة");
                    tv4.setTextColor(getResources().getColor(R.color.colorGreen));
                }
                else
                {
                    tv4.setText("غير متزامن");
                    tv4.setTextColor(getResources().getColor(R.color.nav_red));
                }

                // The listener is reassigned per bind so that a reused view opens its current row.
                v.setOnClickListener(new View.OnClickListener() {

                    @Override

                    public void onClick(View v) {

                        Intent i = new Intent(getActivity(), ShowRetInv.class);
                        i.putExtra("INV_NO", rowItem[1]);
                        startActivity(i);
                    }
                });
                return v;
            }
        };

        listView.setAdapter(itemsAdapter);
        return view;
    }
}
