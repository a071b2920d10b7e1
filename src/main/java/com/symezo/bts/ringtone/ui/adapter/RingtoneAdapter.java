/*
 * Shows ringtone files in a RecyclerView, one row per Ringtone, with a play/pause icon driven by
 * each item's playing flag. Every bind reads the file's title and duration with
 * MediaMetadataRetriever and wires the row click and the menu click to the owner's Listener. A row
 * click toggles that item's flag, clears every other flag and redraws the whole list, while
 * updateOnPlayComplete clears all flags. The list passed to the constructor is held by reference,
 * and its items are changed in place.
 */
package com.symezo.bts.ringtone.ui.adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symezo.bts.ringtone.R;
import com.symezo.bts.ringtone.model.Ringtone;
import com.symezo.bts.ringtone.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;

public class RingtoneAdapter extends RecyclerView.Adapter<RingtoneAdapter.ViewHolder> {
    private final String TAG = getClass().getSimpleName();

    private Context mContext;
    private ArrayList<Ringtone> mRingtones;
    private Listener mListener;

    public RingtoneAdapter(Context mContext, ArrayList<Ringtone> mRingtones, Listener mListener) {
        this.mContext = mContext;
        this.mRingtones = mRingtones;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_ringtone, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mRingtones.size();
    }

    /**
     * Only the clicked row can end up playing. For example, with rows 0 to 2 and row 1 playing,
     * clicking row 1 turns every flag off, and clicking row 2 leaves only row 2 on. The full
     * notify is needed because up to two rows change their icon.
     */
    private void updatePlayingStatus(int playingPostion) {
        for (int i = 0; i < mRingtones.size(); i++) {
            if (i == playingPostion) {
                mRingtones.get(i).setPlaying(!mRingtones.get(i).isPlaying());
            } else {
                mRingtones.get(i).setPlaying(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Meant for the end of playback: every flag goes false, so every row shows the play icon
     * again.
     */
    public void updateOnPlayComplete() {
        for (int i = 0; i < mRingtones.size(); i++) {
           mRingtones.get(i).setPlaying(false);
        }
        notifyDataSetChanged();
    }

    public interface Listener {
        void OnItemClickListener(Ringtone ringtone);

        void OnSetRingtoneLisenter(Ringtone ringtone);
    }

    /**
     * Non-static, so each holder can reach the adapter's list, listener and updatePlayingStatus.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_play)
        ImageView mBtnPlay;

        @BindView(R.id.img_heart)
        ImageView mBtnFavourite;

        @BindView(R.id.img_menu)
        ImageView mBtnSetRingtone;

        @BindView(R.id.tv_title)
        TextView mTvTitle;

        @BindView(R.id.tv_duration)
        TextView mTvDuration;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the five @BindView fields from this row's view, and must run before bind uses
            // them.
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            final Ringtone ringtone = mRingtones.get(position);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the flag is flipped, so it still sees isPlaying as
                    // it was before this click.
                    mListener.OnItemClickListener(ringtone);
                    updatePlayingStatus(position);
                }
            });
            mBtnSetRingtone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   mListener.OnSetRingtoneLisenter(ringtone);
                }
            });
            LogUtil.i(TAG, "file_name: " + ringtone.getAudio().getName());
            // Metadata is read from the file on every bind, on the thread that binds the row.
            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(ringtone.getAudio().getAbsolutePath());
            String displayName = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            String duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try {
                // release is declared to throw IOException here, and that failure is only logged.
                metadataRetriever.release();
            } catch (IOException e) {
                LogUtil.e(TAG, e.getMessage());
            }
            LogUtil.i(TAG, "displayName "+ displayName + " " + duration);
            mTvTitle.setText(displayName);
            // Shows the whole duration in seconds, for example 95000 ms as "95 s". A null duration
            // makes parseInt throw.
            mTvDuration.setText(Integer.parseInt(duration) /1000 + " s");
            // The icon follows the flag, so a row is redrawn correctly after any
            // notifyDataSetChanged.
            if (ringtone.isPlaying()) {
                mBtnPlay.setImageResource(R.drawable.ic_pause);
            } else {
                mBtnPlay.setImageResource(R.drawable.ic_play);
            }
        }
    }
}
