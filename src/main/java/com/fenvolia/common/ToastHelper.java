/*
 * Builds and shows a custom Toast from a ToastBuilder whose options are mostly strings. Text,
 * colors, sizes, padding and offsets therefore arrive unparsed and are converted here, with
 * defaults where they are blank or unparsable. showToast first inflates the toast layout and
 * styles its background drawable, text and optional icon on the calling thread. It then passes the
 * finished view to RxHelper.runOnActivity, whose callback creates and shows the Toast using the
 * ActivityBlankRx it receives. Size and offset options are given in dp and converted to pixels.
 * The icon comes from a supplied bitmap or is loaded from a URL through ImageManager.
 */
package com.fenvolia.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvolia.common.tasker.dynamic.TaskerDynamicExecutionException;
import com.fenvolia.common.web.ImageManager;
import com.fenvolia.reactive.ActivityBlankRx;
import com.fenvolia.reactive.RxHelper;

import java.util.ArrayList;
import java.util.List;

import functions.Completion;

public abstract class ToastHelper {

    public static void applyTextColor(Integer color, TextView txtMessage) {
        if (color != null) {
            txtMessage.setTextColor(color);
            // A one-pixel black shadow is added along with any custom color, so the text stands
            // out from the background.
            txtMessage.setShadowLayer(1, 1, 1, Color.BLACK);
        }
    }

    public static void applyTextSize(String size, TextView txtMessage) {
        if (size != null) {
            // An unparsable size falls back to 10. setTextSize(float) reads the value as scaled
            // pixels.
            txtMessage.setTextSize(Util.parseFloat(size, 10f));
        }
    }

    public static void showToast(Context context, ToastBuilder toastBuilder) {
        String text = ToastBuilder.getText(toastBuilder);
        String textSize = ToastBuilder.getTextSize(toastBuilder);
        // A blank size defaults to 14 here, before applyTextSize ever sees it.
        if (Util.isBlank(textSize)) textSize = "14";
        String textColor = ToastBuilder.getTextColor(toastBuilder);
        String font = ToastBuilder.getFont(toastBuilder);
        Boolean html = ToastBuilder.getHtml(toastBuilder);
        String backgroundColor = ToastBuilder.getBackgroundColor(toastBuilder);
        String cornerRadius = ToastBuilder.getCornerRadius(toastBuilder);
        if (Util.isBlank(cornerRadius)) cornerRadius = "30";
        String padding = ToastBuilder.getPadding(toastBuilder);
        String offsetY = ToastBuilder.getOffsetY(toastBuilder);
        String offsetX = ToastBuilder.getOffsetX(toastBuilder);
        Integer gravity = ToastBuilder.getGravity(toastBuilder);
        String imageUrl = ToastBuilder.getImageUrl(toastBuilder);
        // A null longDuration means a short toast.
        Boolean longDuration = ToastBuilder.getLongDuration(toastBuilder) == null ? false : ToastBuilder.getLongDuration(toastBuilder);
        String imageSize = ToastBuilder.getImageSize(toastBuilder);
        if (Util.isBlank(imageSize)) imageSize = "30";

        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout root = new LinearLayout(context);
        // With a non-null root, inflate attaches the layout to root and returns root, so lookups below
        // search inside it.
        View v = inflater.inflate(BindingIds.toastLayout, root);

        View llMessages = v.findViewById(ViewIds.toastContainer);
        TextView txtMessage = (TextView) v.findViewById(ViewIds.toastText);

        // The container's background in the layout must be a GradientDrawable for this cast and
        // the color and radius calls below.
        GradientDrawable backgroundDrawable = (GradientDrawable) llMessages.getBackground();
        // An unparsable color falls back to transparent. No color at all gives semi-transparent
        // black, alpha 150 of 255.
        if (backgroundColor != null)
            backgroundDrawable.setColor(Util.parseColorOrDefault(backgroundColor, Color.TRANSPARENT));
        else
            backgroundDrawable.setColor(Color.argb(150, 0, 0, 0));
        if (cornerRadius != null) {
            // A radius that fails to parse falls back to 20 dp. The value is truncated to whole dp
            // before conversion, so "12.7" gives 12 dp.
            backgroundDrawable.setCornerRadius(DimensionUtils.dpToPx(context, (int) Util.parseFloat(cornerRadius, 20f).floatValue()));
        }
        List<Integer> paddings = null;
        // Padding is a comma list in dp, ordered left, top, right, bottom as setPadding takes it.
        // A blank value gives 16,4,16,4.
        if (Util.isBlank(padding)) padding = "16,4,16,4";
        if (padding != null) {
            String[] paddingStrings = Util.split(padding, ",");
            // If splitting yields no parts but the whole string parses as an integer, that number
            // becomes the only entry.
            if (paddingStrings.length == 0 && Util.parseInteger(padding, null) != null) paddingStrings = new String[]{padding};
            if (paddingStrings.length != 0) {
                if (paddingStrings.length >= 1) {
                    paddings = new ArrayList<>();
                    int i = 0;
                    Integer padInt = null;
                    for (i = 0; i < paddingStrings.length; i++) {
                        String paddingString = paddingStrings[i];
                        // Each entry that fails to parse falls back to 4 dp.
                        padInt = DimensionUtils.dpToPx(context, Util.parseInteger(paddingString, 4));
                        paddings.add(padInt);
                    }
                    // missing sides repeat the last given padding
                    for (; i < 4; i++) {
                        paddings.add(padInt);
                    }

                    // For example, "8,2" gives 8,2,2,2 dp: left 8, top 2, and right and bottom
                    // repeat the last value.
                    txtMessage.setPadding(paddings.get(0), paddings.get(1), paddings.get(2), paddings.get(3));
                }
            }
        }


        try {
            Util.applyFont(txtMessage, font);
        }catch(Exception e){
            // Any font failure is rethrown as TaskerDynamicExecutionException carrying only the
            // original message.
            throw new TaskerDynamicExecutionException(e.getMessage());
        }

        Bitmap bitmap = toastBuilder.getBitmap();

        ImageView imgIcon = (ImageView) v.findViewById(ViewIds.toastIcon);
        // With neither a bitmap nor a URL, the icon view is hidden.
        if (imageUrl == null && bitmap == null) {
            imgIcon.setVisibility(View.GONE);
        } else {
            // An unparsable imageSize leaves size null, and that null is passed unchanged to the
            // resize and load calls.
            Integer size = Util.parseInteger(imageSize, null);
            if (size != null) {
                size = DimensionUtils.dpToPx(context, size);
            }
            // A supplied bitmap takes precedence over imageUrl.
            if (bitmap != null){
                bitmap = ImageManager.resize(bitmap,size,size);
            }else {
                bitmap = ImageManager.getImage(context, imageUrl, size, size,30000);
            }
            if (bitmap != null) {
                imgIcon.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));

                // Only a right margin is set, spacing the icon from the text. The cast needs the
                // icon's layout params to be LinearLayout.LayoutParams.
                Integer marginDp = Util.parseInteger(toastBuilder.getImageMargin(), null);
                if (marginDp !=null){
                    ViewGroup.MarginLayoutParams marginParams = (LinearLayout.LayoutParams) imgIcon.getLayoutParams();
                    Integer marginPx = DimensionUtils.dpToPx(context, marginDp);
                    marginParams.setMargins(0,0,marginPx,0);
                    imgIcon.setLayoutParams(marginParams);
                }
            } else {
                // If no image was obtained, the icon is hidden rather than left as an empty slot.
                imgIcon.setVisibility(View.GONE);
            }

        }


        // Parse failures are swallowed, so a bad color leaves the layout's default text color.
        if (Util.isNotEmpty(textColor)) {
            try {
                applyTextColor(Util.parseColor(textColor), txtMessage);
            } catch (Exception ignored) {
            }
        }
        applyTextSize(textSize, txtMessage);
        if (text != null) {
            // The text is rendered as HTML only when html is explicitly true.
            txtMessage.setText((html != null && html) ? Html.fromHtml(text) : text);
        }
        // The Toast is created and shown only inside this callback, using the activity it receives
        // as the Toast's context.
        RxHelper.runOnActivity(activity -> {
            ActivityBlankRx activityBlankRx = (ActivityBlankRx) activity;
            Toast toast = new Toast(activityBlankRx);
            Integer x = Util.parseInteger(offsetX, 0);
            // Missing offsets default to 0 dp across and 30 dp up from the gravity edge. Gravity
            // itself defaults to BOTTOM.
            Integer y = Util.parseInteger(offsetY, 30);
            if (y != null) {
                if (x == null) x = 0;
                Integer toastGravity = gravity == null ? Integer.valueOf(Gravity.BOTTOM) : gravity;
                int yPixels = DimensionUtils.dpToPx(context, y);
                int xPixels = DimensionUtils.dpToPx(context, x);
                toast.setGravity(toastGravity, xPixels, yPixels);
            }
            toast.setDuration(longDuration?Toast.LENGTH_LONG:Toast.LENGTH_SHORT);
            toast.setView(v);
            toast.show();
            return Completion.VALUE;
        });

    }

    /**
     * Fluent holder of toast options. Setters return this for chaining, and package-level static
     * getters let showToast read the fields.
     */
    public static class ToastBuilder {
        private String text;
        private String textColor;
        private String textSize;
        private Boolean html;
        private String backgroundColor;
        private String cornerRadius;
        private String font;
        private String padding;
        private String offsetY;
        private String offsetX;
        private Integer gravity;
        private String imageUrl;
        private String imageSize;
        private Boolean longDuration;
        private Bitmap bitmap;
        private String imageMargin;

        public String getImageMargin() {
            return imageMargin;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        static String getBackgroundColor(ToastBuilder builder) {
            return builder.backgroundColor;
        }

        static Integer getGravity(ToastBuilder builder) {
            return builder.gravity;
        }

        public ToastBuilder setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public ToastBuilder setGravity(Integer gravity) {
            this.gravity = gravity;
            return this;
        }

        static String getImageUrl(ToastBuilder builder) {
            return builder.imageUrl;
        }

        public ToastBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        static String getPadding(ToastBuilder builder) {
            return builder.padding;
        }

        public ToastBuilder setPadding(String padding) {
            this.padding = padding;
            return this;
        }

        static String getText(ToastBuilder builder) {
            return builder.text;
        }

        public ToastBuilder setText(String text) {
            this.text = text;
            return this;
        }

        static String getCornerRadius(ToastBuilder builder) {
            return builder.cornerRadius;
        }

        public ToastBuilder setCornerRadius(String cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        static String getFont(ToastBuilder builder) {
            return builder.font;
        }

        public ToastBuilder setFont(String font) {
            this.font = font;
            return this;
        }

        static String getImageSize(ToastBuilder builder) {
            return builder.imageSize;
        }

        public ToastBuilder setImageSize(String imageSize) {
            this.imageSize = imageSize;
            return this;
        }

        static Boolean getLongDuration(ToastBuilder builder) {
            return builder.longDuration;
        }

        public ToastBuilder setLongDuration(Boolean longDuration) {
            this.longDuration = longDuration;
            return this;
        }

        static String getOffsetX(ToastBuilder builder) {
            return builder.offsetX;
        }

        public ToastBuilder setOffsetX(String offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        static String getOffsetY(ToastBuilder builder) {
            return builder.offsetY;
        }

        public ToastBuilder setOffsetY(String offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        static String getTextColor(ToastBuilder builder) {
            return builder.textColor;
        }

        public ToastBuilder setTextColor(String textColor) {
            this.textColor = textColor;
            return this;
        }

        static String getTextSize(ToastBuilder builder) {
            return builder.textSize;
        }

        public ToastBuilder setTextSize(String textSize) {
            this.textSize = textSize;
            return this;
        }

        static Boolean getHtml(ToastBuilder builder) {
            return builder.html;
        }

        public ToastBuilder setHtml(Boolean html) {
            this.html = html;
            return this;
        }

        public void show(){
            // Uses the application context from AppContext, so show needs no Context argument.
            showToast(AppContext.get(), this);
        }
    }
}
