/*
 * Grid adapter that draws each media entry either as the add tile or as a thumbnail with a delete
 * button. getItemViewType maps type 3 to view code 1001 and every other type to 1000, and binding
 * picks the tile's look from that code. Taps go to the single OnImageSelClickListener set by the
 * owner. The list is held by reference, so the owner's edits show after it notifies the adapter.
 */
package com.solvivo.module_setting.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_common.listener.OnImageSelClickListener;
import com.solvivo.lib_common.utils.MediaTypeUtils;
import com.solvivo.module_setting.R;

import java.util.List;

public class ImageSelAdapter extends RecyclerView.Adapter {

    /**
     * Same list object the activity edits; item count, view type and binding all read it directly.
     */
    private List<CameraMedia> mediaList;
    private Context context;
    private OnImageSelClickListener clickListener;

    public class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    public ImageSelAdapter(Context context, List<CameraMedia> mediaList) {
        this.context = context;
        this.mediaList = mediaList;
    }

    /**
     * One layout serves both view codes; the add-or-media look is applied when the item is bound,
     * not here.
     */
    public ViewHolder createImageSelViewHolder(ViewGroup parent,
                                             int viewType) {
        View itemView= LayoutInflater.from(context).inflate(R.layout.item_image_editor,parent,false);
        return new ImageSelViewHolder(itemView);
    }


    /**
     * Listeners and the delete button's visibility are set again on every bind, because a recycled
     * holder may have shown the other kind of item.
     */
    public void bindImageSelViewHolder(final ViewHolder holder, final int position) {
        ImageSelViewHolder imageSelViewHolder= (ImageSelViewHolder) holder;
        if (getItemViewType(position)==1001){
            imageSelViewHolder.deleteButton.setVisibility(View.GONE);
            imageSelViewHolder.image.setImageResource(R.drawable.selector_ugc_add);
            imageSelViewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener!=null){
                        clickListener.onAddClick();
                    }
                }
            });

        }else{
            imageSelViewHolder.deleteButton.setVisibility(View.VISIBLE);
            String path= mediaList.get(position).getPath();
            if(!TextUtils.isEmpty(path)){
                // Video paths show the video badge; image paths and any other path hide it.
                if (MediaTypeUtils.isVideo(path)){
                    imageSelViewHolder.videoIcon.setVisibility(View.VISIBLE);
                }else if (MediaTypeUtils.isImage(path)){
                    imageSelViewHolder.videoIcon.setVisibility(View.GONE);
                }else{
                    imageSelViewHolder.videoIcon.setVisibility(View.GONE);
                }
                ImageLoaderManager.with(context).loadImage(mediaList.get(position).getPath(),imageSelViewHolder.image,R.color.white_f1);
            }
            imageSelViewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener!=null){
                        // getAdapterPosition is read at tap time, so after an earlier item is
                        // removed the listener reports the current index rather than the one from
                        // binding.
                        clickListener.onImageClick(holder.getAdapterPosition());
                    }
                }
            });
            imageSelViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener!=null){
                        clickListener.onDeleteClick(holder.getAdapterPosition());
                    }
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // type 3 marks the "add" placeholder item
        if (mediaList.get(position).getType()==3){
            // e.g. an entry with type 3 returns 1001 and binds as the add tile; any other type
            // returns 1000.
            return 1001;
        }
        return 1000;
    }

    public void setOnImageSelClickListener(OnImageSelClickListener clickListener){
        this.clickListener=clickListener;
    }

    public class ImageSelViewHolder extends ViewHolder {

        ImageView image;
        ImageView deleteButton;
        ImageView videoIcon;
        public ImageSelViewHolder(View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.img_material);
            deleteButton=itemView.findViewById(R.id.img_delete_material);
            videoIcon=itemView.findViewById(R.id.img_video);
        }


    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ImageSelViewHolder
        // instances.
        bindImageSelViewHolder((ViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageSelViewHolder(parent,viewType);
    }
}
