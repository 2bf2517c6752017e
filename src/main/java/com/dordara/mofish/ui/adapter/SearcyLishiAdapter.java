/*
 * Shows saved search-history keywords, newest first and without duplicates, and saves the list
 * again after a row is deleted. bounData reverses the given list, removes duplicates, and redraws.
 * getItemCount limits the rows to two when type is 0 and to ten otherwise. Each row's delete
 * button removes its entry and writes the remaining keywords back in reversed order under
 * "SEARCHLISHI". Tapping a row opens SearchResultActivity for that keyword.
 */
package com.dordara.mofish.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.activity.SearchResultActivity;
import com.dordara.mofish.util.SpUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SearcyLishiAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> list;
    /**
     * 0 selects the short two-row view; any other value allows up to ten rows.
     */
    private int type=0;
    /**
     * Reusable buffer that bounData fills, so the list field ends up pointing at this same object.
     */
    private List<String> listDx=new ArrayList<>();

    public SearcyLishiAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchViewHolder searchViewHolder = new SearchViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_activity_searchlishi, null));
        return searchViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchViewHolder searchViewHolder = (SearchViewHolder)holder;
        searchViewHolder.setData(position);
    }

    @Override
    public int getItemCount() {

        if (list!=null){
            // Example: five stored keywords show two rows when type is 0 and five rows otherwise;
            // fifteen keywords show ten rows when type is not 0.
            if (list.size() > 2&&type==0){
                return list != null ? 2 : 0;
            }else {
                if (list.size() > 10){
                    return list != null ? 10 : 0;
                }else {
                    return list != null ? list.size() : 0;
                }
            }
        }else{
            return 0;
        }
    }

    /**
     * A null list is ignored, but the type is still updated before the check.
     */
    public void bounData(List<String> list,int type) {
        this.type=type;
        if (list != null) {
            listDx.clear();
            // Reversing puts the last entry first: ["a","b","a","c"] becomes ["c","a","b","a"].
            for(int i=list.size()-1;i>=0;i--){
                listDx.add(list.get(i));
            }

            this.list = removeDuplicate(listDx);
            notifyDataSetChanged();
        }

    }
    /**
     * Changes the given list in place and returns that same list. The LinkedHashSet keeps the
     * first occurrence of each value in its original order, so ["c","a","b","a"] becomes
     * ["c","a","b"].
     */
    public List<String> removeDuplicate(List<String> list)   {
        Set set = new LinkedHashSet<String>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lishiTxt)
        TextView lishiTxt;
        @BindView(R.id.del)
        ImageView del;
        View inflate;

        public SearchViewHolder(View itemView) {
            super(itemView);
            inflate = itemView;
            ButterKnife.bind(this, inflate);
        }

        public void setData(final int position) {

            if (list.size() > 10){
                for (int i = 10;i < list.size();i++){
                    list.remove(i);
                }
            }
            lishiTxt.setText(list.get(position));
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the row was bound, not the holder's current
                    // position.
                    list.remove(position);
                    List<String> listDx1 = new ArrayList<>();
                    // Reverses back to the order bounData expects to receive, so that reloading
                    // the saved list shows it newest first again.
                    for(int i=list.size()-1;i>=0;i--){
                        listDx1.add(list.get(i));
                    }
                    List<String> saved = removeDuplicate(listDx1);
                    SpUtil.getInstance().putObject("SEARCHLISHI", saved);
                        notifyDataSetChanged();
                }
            });


            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The row's keyword goes to SearchResultActivity as the "keyword" extra.
                    intent.putExtra("keyword", list.get(position));
                    intent.setClass(context, SearchResultActivity.class);
                    context.startActivity(intent);

                }
            });
        }
    }
}
