/*
 * Fragment that lists records read by SQLiteDB.RecDocT.getAllDataWithSync in a ListView, one
 * String[] per row. Each row shows a title, the document number and date, a value, and a green or
 * red sync label. Tapping a row opens ShowRecDoc with that row's document number in the "DocNo"
 * extra.
 */
package com.elsavex.arabiload.mobiledata;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.elsavex.arabiload.ShowRecDoc;

import java.util.List;

public class DocsFragment extends Fragment {
    ListView listView;
    List<String[]> DataList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_invs, container, false);
        listView=(ListView)view.findViewById(R.id.invs_listview);
        SQLiteDB.Inv.setHelper(getActivity());
        DataList=SQLiteDB.RecDocT.getAllDataWithSync(getActivity());

        // ArrayAdapter inflates or reuses list_inv_item and writes the array's toString into
        // list2item_item1; getView then overwrites that text with real fields.
        ListAdapter itemsAdapter =new ArrayAdapter<String[]>(getActivity(), R.layout.list_inv_item,R.id.list2item_item1,DataList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                // Final so the click listener below captures this row's array, not one from a
                // later bind.
                final String rowItem[] = DataList.get(position);
                TextView tv1 = (TextView) v.findViewById(R.id.list2item_item1);
                TextView tv2 = (TextView) v.findViewById(R.id.list2item_item2);
                TextView tv3 = (TextView) v.findViewById(R.id.list2item_item_price);
                TextView tv4 = (TextView) v.findViewById(R.id.sync_status);
                // Reads indices 1, 3, 4 and 11 to 14, so each row needs at least 15 elements.
                // Fields 3 and 4 are joined with no separator after the Arabic "dated" label.
                tv1.setText(rowItem[11]);
                tv2.setText("مستند: "+rowItem[1]+"  بتاريخ: "+rowItem[3]+rowItem[4]);
                tv3.setText(Config.getValueDecemal(rowItem[14])+"\n"+rowItem[12]);
                // Only a flag of exactly 1 shows the green "synced" label; any other value shows
                // the red "not synchronized" label.
                if(Config.toInt(rowItem[13])==1) {
                    tv4.setText("تمت مزامنتة");
                    tv4.setTextColor(getResources().getColor(R.color.colorGreen));
                }
                else
                {
                    tv4.setText("غير متزامن");
                    tv4.setTextColor(getResources().getColor(R.color.nav_red));
                }

                // The listener is replaced on every bind, so a reused row view opens the document
                // now shown in it.
                v.setOnClickListener(new View.OnClickListener() {

                    @Override

                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), ShowRecDoc.class);
                        // Logs the document number under the tag DOCNO before launching.
                        Log.d("DOCNO",rowItem[1]);
                        i.putExtra("DocNo", rowItem[1]);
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
