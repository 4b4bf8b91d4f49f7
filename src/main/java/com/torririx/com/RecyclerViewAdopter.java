/*
 * Fills a RecyclerView from a list of ModelProduct rows. Each row's viewType is passed back to the
 * RecyclerView by getItemViewType, which hands it to onCreateViewHolder to pick a layout, and then
 * decides in onBindViewHolder whether anything is filled in. The list is kept by reference, so
 * each call reads its current contents.
 */
package com.torririx.com;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecyclerViewAdopter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    Activity activity;
    ArrayList<ModelProduct> modelproducts;

    public RecyclerViewAdopter(Context context, Activity activity, ArrayList<ModelProduct> modelproducts, String s) {
        this.context = context;
        this.activity = activity;
        this.modelproducts = modelproducts;
    }

    @Override
    public int getItemViewType(int position) {
        // Because this value is what onCreateViewHolder receives, separator and product rows are
        // recycled in separate pools and never swap layouts.
        return modelproducts.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A viewType 2 row is a plain separator with nothing bound.
        View view = LayoutInflater.from(activity).inflate(viewType == 2 ? R.layout.row_separator : R.layout.row_product, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view;
        // binding looks up the child views by id on each bind instead of caching them.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ModelProduct modelProduct = modelproducts.get(position);
        // Only type 1 is filled; a row with any other type keeps its inflated layout as is.
        if (modelProduct.getViewType() == 1) {
            ((TextView) holder.itemView.findViewById(R.id.prodname)).setText(modelProduct.getProdname());
            // Picasso fetches the URL in the background and sets the drawable later, so the image
            // is not there when this returns.
            Picasso.with(context).load(modelProduct.getProdimage()).into((ImageView) holder.itemView.findViewById(R.id.prodimage));
        }
    }

    @Override
    public int getItemCount() {
        return modelproducts.size();
    }
}
