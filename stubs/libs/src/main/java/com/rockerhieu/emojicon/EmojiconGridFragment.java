// Stands in for emojicon 1.x (com.rockerhieu.emojicon.EmojiconGridFragment): one page of the emoji keyboard and its
// click listener. No emoji pages are shipped.
package com.rockerhieu.emojicon;

import androidx.fragment.app.Fragment;

import com.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconGridFragment extends Fragment {

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
