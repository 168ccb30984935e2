/*
 * Feeds one RecyclerView with cards, bank accounts or banks, picked once by the type string given
 * to the constructor: "CARD", "ACCOUNT" or "BANK". onCreateViewHolder inflates layoutRes and
 * builds the matching holder over the live items view. onBindViewHolder casts the holder back,
 * binds it with the current showSelection flag and hands it the stored listener. The caller must
 * set layoutRes, and any flag and listener it wants, before rows are created and bound. T has to
 * match the bean type of the chosen holder, because the list casts are unchecked.
 */
package com.elnetia.android.paystack.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.data.AssetData;
import com.elnetia.android.data.BankAsset;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class AssetAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private int layoutRes;
    private boolean showSelection;
    /**
     * The list holders really read, replaced by reference in setItems and never copied.
     */
    private List<T> source = new ArrayList<>();
    // Holders keep this view, which always reads the list most recently given to setItems.
    private List<T> items = new AbstractList<T>() {
        @Override
        public T get(int index) {
            return source.get(index);
        }

        @Override
        public int size() {
            return source.size();
        }

        @Override
        public T set(int index, T element) {
            return source.set(index, element);
        }

        @Override
        public void add(int index, T element) {
            source.add(index, element);
        }

        @Override
        public T remove(int index) {
            return source.remove(index);
        }
    };
    /**
     * Compared with equals, so it must not be null, and any value other than the three names gives
     * no holder and no binding.
     */
    private String type;
    private AccountViewHolder.AccountActionListener accountListener;
    private BankViewHolder.BankClickListener bankListener;
    public AssetAdapter(Context context, List<T> list, String type) {
        // A null or empty list here leaves source as its initial empty list.
        setItems(list);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.type = type;
    }

    public void setBankListener(BankViewHolder.BankClickListener bankListener) {
        this.bankListener = bankListener;
    }

    @Override
    public int getItemCount() {
        // Counted through the view, so the count reflects the latest list accepted by setItems.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //真正绑定转化
        if (type.equals("CARD")) {
            CardViewHolder viewHolder = (CardViewHolder) holder;
            viewHolder.bind(viewHolder, position, showSelection);
            // Card rows get no listener from this adapter.
            viewHolder.setListener(null);
        }else if (type.equals("ACCOUNT")) {
            AccountViewHolder viewHolder = (AccountViewHolder) holder;
            viewHolder.bind(viewHolder, position, showSelection);
            // Set after bind on every binding, which replaces whatever listener an earlier binding
            // left on a recycled holder.
            viewHolder.setListener(accountListener);
        }else if (type.equals("BANK")) {
            BankViewHolder viewHolder = (BankViewHolder) holder;
            viewHolder.bind(viewHolder, position);
            viewHolder.setListener(bankListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //大管家ViewHolder，用于管控绑定
        if (type.equals("CARD")) {
            // layoutRes must be set before the first holder is created. Each holder keeps the
            // items view it receives here, which follows any list swapped in later by setItems.
            return new CardViewHolder(context, inflater.inflate(layoutRes, parent, false), (List<AssetData.CardsBean>) items);
        }else if (type.equals("ACCOUNT")) {
            return new AccountViewHolder(context, inflater.inflate(layoutRes, parent, false), (List<AssetData.AccountsBean>) items);
        }else if (type.equals("BANK")) {
            return new BankViewHolder(context, inflater.inflate(layoutRes, parent, false), (List<BankAsset.EntityListBean>) items);
        }
        // Reached only for an unknown type.
        return null;
    }

    public void setShowSelection(boolean showSelection) {
        // Read only in onBindViewHolder, so a change shows just on rows bound afterwards, for
        // example after notifyDataSetChanged.
        this.showSelection = showSelection;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setItems(List<T> items) {
        // A null or empty list is ignored, so setItems with an empty list after three items leaves
        // those three in place.
        if (null != items && items.size() > 0) {
            // The caller's list is kept by reference, so its later edits show through items and
            // through every holder.
            this.source = items;
        }
    }
    public void setAccountListener(AccountViewHolder.AccountActionListener listener) {
        this.accountListener = listener;
    }

}
