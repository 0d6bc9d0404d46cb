/*
 * The list has a fixed number of rows and decodes each row's image again every time the row is
 * bound. The first three positions come from app resources and the rest from DataBaseBgImages. A
 * tap on the row or on its download mark sends the row's current position and the category to
 * OnClickAdapterPosition on the hosting EchoMovieBG.
 */
package com.dalladex.echomirrormagic.EditActivities.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalladex.echomirrormagic.EditActivities.DataBaseClasses.DataBaseBgImages;
import com.dalladex.echomirrormagic.EditActivities.EchoMovieBG;
import com.dalladex.echomirrormagic.databinding.ListItemLayoutGifBinding;

/**
 * The background chooser's list: each row shows the position's image, the bundled drawable
 * "category_position" for positions 0-2, the stored bytes once downloaded, or else a placeholder
 * with a download mark. A tap hands the position to the screen.
 */
public class EchoMovieAdapter extends RecyclerView.Adapter<EchoMovieAdapter.Row> {
    private final Context context;
    private final int count;
    private final String category;
    private final DataBaseBgImages dataBaseBgImages;

    public EchoMovieAdapter(Context context, int count, String category) {
        this.context = context;
        this.count = count;
        this.category = category;
        this.dataBaseBgImages = new DataBaseBgImages(context.getApplicationContext());
    }

    static class Row extends RecyclerView.ViewHolder {
        final ListItemLayoutGifBinding binding;

        Row(ListItemLayoutGifBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Row(ListItemLayoutGifBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        // Category "nature" at position 4 gives "nature_4", the name used for both the drawable
        // and the database row.
        String name = category + "_" + position;
        Bitmap image = null;
        if (position < 3) {
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            image = BitmapFactory.decodeResource(context.getResources(), id);
        } else {
            byte[] bytes = dataBaseBgImages.RetrieveBgImageFromDB(name);
            if (bytes != null) image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        row.binding.imageView.setImageBitmap(image);
        // The download mark shows only when no image was decoded, which is the case for positions
        // 3 and up that are not stored yet.
        row.binding.downloadAndForward.setVisibility(image == null ? View.VISIBLE : View.GONE);
        // The position is read when the tap happens, so a reused row reports its current position.
        // The context must be an EchoMovieBG, or the cast throws.
        View.OnClickListener click = v -> ((EchoMovieBG) context).OnClickAdapterPosition(row.getAdapterPosition(), category);
        row.binding.parentRelative.setOnClickListener(click);
        row.binding.downloadAndForward.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        // Fixed at construction; a newly stored image does not add a row.
        return count;
    }
}
