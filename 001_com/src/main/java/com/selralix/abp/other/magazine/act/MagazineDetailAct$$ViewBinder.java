/*
 * Wires the magazine detail screen's layout to a MagazineDetailAct. bind looks up each id in
 * source through the Finder, casts the view to the type of the matching field on the target and
 * stores it. Clickable views also get a listener that forwards the tap to a no-argument method on
 * the target. unbind later clears the same fields. bind needs a source whose view tree already
 * holds every id listed, and unbind only makes sense after bind.
 */
package com.selralix.abp.other.magazine.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

/**
 * The type bound on T ties this binder to MagazineDetailAct and its subclasses, whose fields and
 * click methods it writes and calls directly.
 */
public class MagazineDetailAct$$ViewBinder<T extends MagazineDetailAct> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view local is reused for every lookup, and each listener captures target rather
   * than the view, which is why target is final.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method that need this id, so the Finder can
    // report a missing view in those terms. findRequiredView fails rather than returning null when
    // the id is absent.
    view = finder.findRequiredView(source, R.id.titleUserHeader, "field 'titleUserHeader' and method 'titleUserHeader'");
    target.titleUserHeader = finder.castView(view, R.id.titleUserHeader, "field 'titleUserHeader'");
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still
    // pending, so a quick double tap on the header calls titleUserHeader once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleUserHeader();
      }
    });
    view = finder.findRequiredView(source, R.id.titleUserVipIcon, "field 'titleUserVipIcon'");
    target.titleUserVipIcon = finder.castView(view, R.id.titleUserVipIcon, "field 'titleUserVipIcon'");
    view = finder.findRequiredView(source, R.id.titleUserName, "field 'titleUserName'");
    target.titleUserName = finder.castView(view, R.id.titleUserName, "field 'titleUserName'");
    view = finder.findRequiredView(source, R.id.titleUserHint, "field 'titleUserHint'");
    target.titleUserHint = finder.castView(view, R.id.titleUserHint, "field 'titleUserHint'");
    view = finder.findRequiredView(source, R.id.tvTitleMini, "field 'tvTitleMini'");
    target.tvTitleMini = finder.castView(view, R.id.tvTitleMini, "field 'tvTitleMini'");
    view = finder.findRequiredView(source, R.id.ivRightimage, "field 'ivRightimage'");
    target.ivRightimage = finder.castView(view, R.id.ivRightimage, "field 'ivRightimage'");
    view = finder.findRequiredView(source, R.id.ivRightimage1, "field 'ivRightimage1'");
    target.ivRightimage1 = finder.castView(view, R.id.ivRightimage1, "field 'ivRightimage1'");
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.ivRight, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.fraRight, "field 'fraRight'");
    target.fraRight = finder.castView(view, R.id.fraRight, "field 'fraRight'");
    // lineView is stored without castView, so its field takes the plain View as found.
    view = finder.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.llContainer, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.llContainer, "field 'llContainer'");
    view = finder.findRequiredView(source, R.id.back1, "field 'back1' and method 'back1'");
    target.back1 = finder.castView(view, R.id.back1, "field 'back1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back1();
      }
    });
    // The view is reused right after the cast, so the listener is set on the same view that the
    // field now holds.
    view = finder.findRequiredView(source, R.id.titleUserFocusOn, "field 'titleUserFocusOn' and method 'titleUserFocusOn'");
    target.titleUserFocusOn = finder.castView(view, R.id.titleUserFocusOn, "field 'titleUserFocusOn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleUserFocusOn();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'llComment'");
    target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llComment();
      }
    });
    // A tap on rightImg goes to showDialog, not to a method named after the field.
    view = finder.findRequiredView(source, R.id.rightImg, "field 'rightImg' and method 'showDialog'");
    target.rightImg = finder.castView(view, R.id.rightImg, "field 'rightImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialog();
      }
    });
    // rootRel, like lineView, is kept as a plain View with no cast.
    view = finder.findRequiredView(source, R.id.rootRel, "field 'rootRel'");
    target.rootRel = view;
    view = finder.findRequiredView(source, R.id.ll_bottom_bar, "field 'llBottomBar'");
    target.llBottomBar = finder.castView(view, R.id.ll_bottom_bar, "field 'llBottomBar'");
    view = finder.findRequiredView(source, R.id.iv_zan, "field 'ivZan'");
    target.ivZan = finder.castView(view, R.id.iv_zan, "field 'ivZan'");
    view = finder.findRequiredView(source, R.id.ll_comment_count, "field 'llCommentCount'");
    target.llCommentCount = finder.castView(view, R.id.ll_comment_count, "field 'llCommentCount'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.rootCenterLin, "field 'rootCenterLin'");
    target.rootCenterLin = finder.castView(view, R.id.rootCenterLin, "field 'rootCenterLin'");
    view = finder.findRequiredView(source, R.id.rootLin, "field 'rootLin'");
    target.rootLin = finder.castView(view, R.id.rootLin, "field 'rootLin'");
    view = finder.findRequiredView(source, R.id.titleUserLay, "field 'titleUserLay'");
    target.titleUserLay = finder.castView(view, R.id.titleUserLay, "field 'titleUserLay'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.retryLay, "field 'retryLay' and method 'retryLay'");
    target.retryLay = finder.castView(view, R.id.retryLay, "field 'retryLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryLay();
      }
    });
    // ll_zan, writeComment and ll_share get a click handler but no field, so the target holds no
    // reference to them and unbind below does not touch them.
    view = finder.findRequiredView(source, R.id.ll_zan, "method 'llZan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llZan();
      }
    });
    view = finder.findRequiredView(source, R.id.writeComment, "method 'writeComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.writeComment();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share, "method 'llShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llShare();
      }
    });
  }

  /**
   * Sets to null each of the 26 fields that bind assigned, so the target stops holding these
   * views. The click listeners are not removed, and they still reach target through their views.
   */
  @Override public void unbind(T target) {
    target.titleUserHeader = null;
    target.titleUserVipIcon = null;
    target.titleUserName = null;
    target.titleUserHint = null;
    target.tvTitleMini = null;
    target.ivRightimage = null;
    target.ivRightimage1 = null;
    target.ivRight = null;
    target.fraRight = null;
    target.lineView = null;
    target.llContainer = null;
    target.back1 = null;
    target.titleUserFocusOn = null;
    target.llComment = null;
    target.rightImg = null;
    target.rootRel = null;
    target.llBottomBar = null;
    target.ivZan = null;
    target.llCommentCount = null;
    target.webview = null;
    target.mScrollView = null;
    target.rootCenterLin = null;
    target.rootLin = null;
    target.titleUserLay = null;
    target.mListView = null;
    target.retryLay = null;
  }
}
