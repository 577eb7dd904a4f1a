/*
 * Fetches the share link through ForwardModel, and for a poster also the activity detail, then
 * fills the sheet's content area with the matching layout and only then shows the dialog. bind
 * picks the requests from the extras, load subscribes and hands a two-slot array to show, and show
 * keeps the link and the inflated content binding for the later clicks. All subscriptions live in
 * one CompositeDisposable, which destroy clears when the sheet is dismissed.
 */
package com.mx.jaltalia.business.forward.viewmodel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bridalix.android.library.kit.util.BitmapUtils;
import com.bridalix.android.library.kit.util.FastClickJudge;
import com.bridalix.android.library.kit.util.SaveToAlbumUtil;
import com.bridalix.android.library.kit.util.T;
import com.bridalix.android.library.net.observer.MXNetValueObserver;
import com.cyvarel.android.library.style.viewmodel.IBaseSimpleViewModel;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mx.jaltalia.business.forward.R;
import com.mx.jaltalia.business.forward.databinding.ForwardInviteContentBinding;
import com.mx.jaltalia.business.forward.databinding.ForwardPosterContentBinding;
import com.mx.jaltalia.business.forward.model.ActivityDetailEntity;
import com.mx.jaltalia.business.forward.model.ForwardModel;
import com.mx.jaltalia.business.forward.model.ShareLinkEntity;
import com.mx.jaltalia.business.forward.view.ForwardBrandAdapter;
import com.mx.jaltalia.business.forward.view.ForwardDialog;

import java.util.EnumMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

/**
 * Loads what the share sheet shows (type 1: the invite card; type 2: the activity poster with its brands), puts it in
 * the sheet with a QR code of the share link, and answers the sheet's buttons: close, copy the link, save the card
 * or poster to the album.
 */
public class ForwardDialogViewModel implements IBaseSimpleViewModel {
  public static final int TYPE_INVITE = 1;
  public static final int TYPE_POSTER = 2;
  /**
   * QR side in dp, which show turns into pixels: for example 96 × 3.0 density = 288 px.
   */
  private static final int QR_SIZE_DP = 96;
  /**
   * With four columns, the at most eight brands of ForwardBrandAdapter fill up to two rows.
   */
  private static final int BRAND_COLUMNS = 4;

  private final ForwardDialog dialog;
  private final Context context;
  private final ForwardModel model = new ForwardModel();
  private final CompositeDisposable disposables = new CompositeDisposable();
  private ShareLinkEntity shareLink;
  private ViewDataBinding content;

  public ForwardDialogViewModel(ForwardDialog dialog) {
    this.dialog = dialog;
    this.context = dialog.getActivity();
  }

  @Override
  public void bind(Object model) {
    Bundle extras = (Bundle) model;
    // A missing type reads as 0 and matches neither branch, so nothing loads and the sheet never
    // shows.
    int type = extras.getInt("type");
    String activityId = extras.getString("activityId");
    if (type == TYPE_INVITE) {
      // The null second slot is what makes show choose the invite layout.
      load(this.model.getShareLink(TYPE_INVITE, null).map(link -> new Object[]{link, null}));
    } else if (type == TYPE_POSTER) {
      // zip emits only after both requests have emitted, putting the link in slot 0 and the detail
      // in slot 1.
      load(Observable.zip(this.model.getShareLink(TYPE_POSTER, activityId), this.model.getActivityDetail(activityId),
          (link, detail) -> new Object[]{link, detail}));
    }
  }

  private void load(Observable<Object[]> source) {
    // Kept in disposables so that a dismiss cancels a load still in flight.
    disposables.add(source.subscribeWith(new MXNetValueObserver<Object[]>() {
      @Override
      public void onResult(boolean isSuccess, Object[] data, String code, String msg) {
        // On failure nothing is inflated and the dialog is not shown; only a non-empty server
        // message is toasted.
        if (!isSuccess || data == null) {
          if (!TextUtils.isEmpty(msg)) {
            T.showShort(msg);
          }
          return;
        }
        ShareLinkEntity link = (ShareLinkEntity) data[0];
        ActivityDetailEntity detail = (ActivityDetailEntity) data[1];
        show(link, detail);
      }
    }));
  }

  private void show(ShareLinkEntity link, ActivityDetailEntity detail) {
    shareLink = link;
    LayoutInflater inflater = LayoutInflater.from(context);
    // The content is inflated into the first child of idSlContent and attached there, because the
    // third inflate argument is true.
    ViewGroup holder = (ViewGroup) dialog.binding.idSlContent.getChildAt(0);
    // An empty forwardLink gives a null bitmap, which leaves the QR image empty.
    Bitmap qrCode = qrCode(link.forwardLink, (int) (QR_SIZE_DP * context.getResources().getDisplayMetrics().density));
    if (detail == null) {
      ForwardInviteContentBinding invite = ForwardInviteContentBinding.inflate(inflater, holder, true);
      invite.setData(link);
      invite.idTxt.setText(link.forwardText);
      invite.idQrImg.setImageBitmap(qrCode);
      content = invite;
    } else {
      ForwardPosterContentBinding poster = ForwardPosterContentBinding.inflate(inflater, holder, true);
      poster.setData(detail);
      // brandNum fills the count text and is also the adapter's total, so the "+N" place counts
      // brands beyond the received list.
      poster.idTxtNum.setText(context.getString(R.string.forward_brand_num, detail.brandNum));
      poster.idRvBrand.setLayoutManager(new GridLayoutManager(context, BRAND_COLUMNS));
      poster.idRvBrand.setAdapter(new ForwardBrandAdapter(detail.brandList, detail.brandNum));
      poster.idQrImg.setImageBitmap(qrCode);
      content = poster;
    }
    // Flushes the bindings set above right away, so the views are filled before the dialog
    // appears.
    content.executePendingBindings();
    // The sheet is shown only here, after the content is in place.
    dialog.show();
  }

  public void onViewClick(View view) {
    int id = view.getId();
    if (id == R.id.idImgClose) {
      // Dismissing fires the listener set in ForwardDialog.initViewModel, which calls destroy.
      dialog.dismiss();
    } else if (id == R.id.idTxtLink) {
      // Before the load ends, or when the link is empty, the tap does nothing.
      if (shareLink == null || TextUtils.isEmpty(shareLink.forwardLink)) return;
      ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
      // forwardText becomes the clip's label and forwardLink its text.
      clipboard.setPrimaryClip(ClipData.newPlainText(shareLink.forwardText, shareLink.forwardLink));
      T.showShort(context.getString(R.string.forward_link_copied));
    } else if (id == R.id.idTxtPoster) {
      // There is nothing to capture before show has run. A tap that FastClickJudge reports as fast
      // under the key forwardPoster is also skipped.
      if (content == null || FastClickJudge.isFastClick("forwardPoster")) return;
      // Captures the inflated card or poster view as it is drawn, QR code included.
      Bitmap bitmap = BitmapUtils.captureView(content.getRoot());
      if (bitmap == null) {
        T.showShort(context.getString(R.string.forward_poster_save_failed));
        return;
      }
      disposables.add(SaveToAlbumUtil.saveBitmapToAlbum(bitmap).subscribeWith(new DisposableObserver<Boolean>() {
        @Override
        public void onNext(Boolean saved) {
          // A false result counts as a failure and shows the same message as an error.
          T.showShort(context.getString(saved ? R.string.forward_poster_saved : R.string.forward_poster_save_failed));
        }

        @Override
        public void onError(Throwable e) {
          T.showShort(context.getString(R.string.forward_poster_save_failed));
        }

        @Override
        public void onComplete() {
        }
      }));
    }
  }

  @Override
  public void destroy() {
    // clear disposes every pending load or save but keeps the container usable for later adds.
    disposables.clear();
  }

  /** A black-on-white QR code of text, size × size pixels; null for an empty text. */
  static Bitmap qrCode(String text, int size) {
    if (TextUtils.isEmpty(text)) return null;
    Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
    // UTF-8 lets non-ASCII link text be encoded.
    hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
    // Leaves a quiet zone of one module around the code.
    hints.put(EncodeHintType.MARGIN, 1);
    try {
      BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
      int[] pixels = new int[size * size];
      for (int y = 0; y < size; y++) {
        for (int x = 0; x < size; x++) {
          // Copies row by row: in a 288 px code, the pixel at x = 5, y = 2 lands at 2 × 288 + 5 =
          // 581.
          pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
        }
      }
      return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    } catch (WriterException e) {
      // An encoding failure yields null, which is handled the same way as an empty link.
      return null;
    }
  }
}
