/*
 * Shows a privacy consent screen that reports the user's choice through a host-supplied callback
 * and renders the consent text with one bold phrase and up to four tappable phrases. After the
 * layout is inflated, onViewCreated wires the two buttons and then builds the styled text. Each
 * tappable phrase opens PublicWebViewAct, passing a web address in the "url" extra. Two of those
 * addresses get a language suffix from LanguageUtil.
 */
package com.selralix.abp.my.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selralix.R;
import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.selralix.util.LanguageUtil;

public class PrivacyFragment extends Fragment {
    private TextView privacytext;
    /**
     * Receives the agree or refuse choice; it stays null until setPrivacyBack is called.
     */
    private PrivacyBack privacyBack;

    /**
     * The listener is read only when a button is tapped, so it can be set before or after the view
     * exists. While it is null, taps on either button do nothing.
     */
    public void setPrivacyBack(PrivacyBack privacyBack) {
        this.privacyBack = privacyBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The third argument is false because the fragment manager attaches the returned view to
        // the container itself.
        return inflater.inflate(R.layout.layout_privacy_new, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.agree).setOnClickListener(v -> {
            if (privacyBack != null)
                privacyBack.agree();
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            if (privacyBack != null)
                privacyBack.refuse();
        });
        // The field must be assigned before initPrivactText runs, because that method uses it
        // immediately.
        privacytext = view.findViewById(R.id.privacytext);
        initPrivactText();
    }

    /**
     * Host callback: agree for the agree button, refuse for the cancel button.
     */
    public interface PrivacyBack {
        void agree();

        void refuse();
    }

    /**
     * Each phrase is found with indexOf, so only its first occurrence in the full text is styled.
     * A phrase that is not found is left unstyled rather than causing an error.
     */
    private void initPrivactText() {
        // Without LinkMovementMethod, touches on the TextView are not routed to
        // ClickableSpan.onClick, so the links would show their colour but do nothing.
        privacytext.setMovementMethod(LinkMovementMethod.getInstance());
        String s = getString(R.string.Main_Privacy_Text);
        String one = getString(R.string.Main_Privacy_Text_1);
        String two = getString(R.string.Main_Privacy_Text_2);
        String three = getString(R.string.Main_Privacy_Text_3);
        SpannableString spannableString = new SpannableString(s);
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        // For example, if s were "Read A now" and one were "A", indexOf returns 5, so the bold
        // span covers characters 5 up to 6, the end being exclusive.
        int sixIndex = s.indexOf(one);
        if (sixIndex != -1) {
            spannableString.setSpan(bold, sixIndex, sixIndex + one.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int sixIndex2 = s.indexOf(two);
        // This span is built whether or not the phrase was found, but it is attached only when
        // sixIndex2 is not -1.
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The language suffix is read at tap time, so it follows the language in effect
                // when the user taps, not when the text was built.
                String url = "https://www.fishing-app.example/agreement" + LanguageUtil.getInstance().getWebLanguage();
                Intent intent = new Intent(getActivity(), PublicWebViewAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                intent.putExtras(bundle);
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the tap arrives.
                requireActivity().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Turning off the underline and setting a fixed colour replaces the default link
                // look. This same styling is repeated for every clickable phrase.
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#82b0dd"));
            }
        };
        if (sixIndex2 != -1) {
            spannableString.setSpan(span1, sixIndex2, sixIndex2 + two.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        int sixIndex3 = s.indexOf(three);
        if (sixIndex3 != -1) {
            ClickableSpan span2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(getActivity(), PublicWebViewAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "https://s0.fishing-app.example/help/angler/user.html");
                    intent.putExtras(bundle);
                    requireActivity().startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#82b0dd"));
                }
            };
            spannableString.setSpan(span2, sixIndex3, sixIndex3 + three.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        String four = getString(R.string.Main_Privacy_Text_4);
        int sixIndex4 = s.indexOf(four);
        if (sixIndex4 != -1) {
            ClickableSpan span2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(getActivity(), PublicWebViewAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "https://www.fishing-app.example/app_device");
                    intent.putExtras(bundle);
                    requireActivity().startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#82b0dd"));
                }
            };
            spannableString.setSpan(span2, sixIndex4, sixIndex4 + four.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // The fourth link follows the same find, span and attach steps as the one above, with the
        // language suffix added like the first link.
        String five = getString(R.string.Main_Privacy_Text_5);
        int sixIndex5 = s.indexOf(five);
        if (sixIndex5 != -1) {
            ClickableSpan span2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    String url = "https://www.fishing-app.example/app_sdk" + LanguageUtil.getInstance().getWebLanguage();
                    Intent intent = new Intent(getActivity(), PublicWebViewAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    requireActivity().startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#82b0dd"));
                }
            };
            spannableString.setSpan(span2, sixIndex5, sixIndex5 + five.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Spans attached after this call would not show, so setText must come after every setSpan.
        privacytext.setText(spannableString);
    }
}
