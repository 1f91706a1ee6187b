/*
 * Runs the editor for both orientations; the landscape subclass changes only landscape(), which
 * picks the background folder, the saved background position, the text screen, the creations
 * folder and the viewer. A tap in the tools row calls clickOnEditTools. It either fills the
 * options row with an adapter whose taps come back to onBackgroundTapped, applyFilter,
 * addImageSticker or click_onRatio, or starts another screen. The text and erase screens hand
 * results back through Utils statics that onResume reads and clears. save() draws the whole
 * picture layout into a PNG, with sticker borders and icons hidden.
 */
package com.valdazo.miniaturephotoeditor.y.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdazo.miniaturephotoeditor.y.Constants.Utils;
import com.valdazo.miniaturephotoeditor.y.Others.FilterModel;
import com.valdazo.miniaturephotoeditor.y.Others.MultiTouchListener;
import com.valdazo.miniaturephotoeditor.y.R;
import com.valdazo.miniaturephotoeditor.y.adapter.AdapterBG;
import com.valdazo.miniaturephotoeditor.y.adapter.AdapterBG_Port;
import com.valdazo.miniaturephotoeditor.y.adapter.AdapterFilter;
import com.valdazo.miniaturephotoeditor.y.adapter.AdapterSticker;
import com.valdazo.miniaturephotoeditor.y.adapter.Rv_CropRatio_Adapter;
import com.valdazo.miniaturephotoeditor.y.adapter.Rv_EditingTools_Adapter;
import com.valdazo.miniaturephotoeditor.y.interf.OnClick_Ratio;
import com.valdazo.miniaturephotoeditor.y.interf.Onclick_editTools;
import com.valdazo.miniaturephotoeditor.y.sticker.BitmapStickerIcon;
import com.valdazo.miniaturephotoeditor.y.sticker.DeleteIconEvent;
import com.valdazo.miniaturephotoeditor.y.sticker.Sticker;
import com.valdazo.miniaturephotoeditor.y.sticker.StickerView2;
import com.valdazo.miniaturephotoeditor.y.sticker.TextSticker;
import com.valdazo.miniaturephotoeditor.y.sticker.ZoomIconEvent;
import com.valdazo.miniaturephotoeditor.y.utils.ShareHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The editor: the cut-out (Utils.freecrop_bitmap2), movable and scalable, over a background, with
 * stickers and text; the tools row picks what the panel above it offers.
 */
public class PortraitEditActivity extends AppCompatActivity implements Onclick_editTools, OnClick_Ratio {
    /**
     * clickOnEditTools indexes this array by the tapped position and switches on the name, so
     * entries must match both the row's order and the case labels.
     */
    static final String[] TOOLS = {"Background", "Filter", "Sticker", "Text", "Text style", "Ratio", "Erase", "Save"};
    /**
     * click_onRatio reads each entry as width:height.
     */
    static final String[] RATIOS = {"1:1", "3:4", "4:3", "9:16", "16:9"};
    /**
     * The number of filter previews; each gets a FilterModel with thumbnail 0.
     */
    private static final int FILTERS = 19;

    RelativeLayout picture;
    ImageView background, cutout;
    StickerView2 stickerView;
    RecyclerView options;
    /**
     * The bitmap now shown; onResume compares it by reference to tell when a new cut-out has
     * arrived.
     */
    Bitmap cutoutBitmap;
    /**
     * The text sticker a tap chose for changing; onResume clears it.
     */
    private TextSticker editingSticker;

    /** False here; the landscape editor says true. */
    boolean landscape() {
        return false;
    }

    private String backgroundFolder() {
        // Asset folders for landscape and portrait backgrounds.
        return landscape() ? "backgroundland" : "portraitimage";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        picture = findViewById(R.id.rel_picture);
        background = findViewById(R.id.iv_background);
        cutout = findViewById(R.id.iv_cutout);
        stickerView = findViewById(R.id.sticker_view);
        options = findViewById(R.id.rv_options);
        options.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        RecyclerView tools = findViewById(R.id.rv_tools);
        tools.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        tools.setAdapter(new Rv_EditingTools_Adapter(this, TOOLS, this));
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        // Lets the user drag the cut-out with one finger and scale it with two.
        cutout.setOnTouchListener(new MultiTouchListener());
        setCutout(Utils.freecrop_bitmap2);
        // Restores this orientation's saved background; a landscape position of 0-4 is refused and
        // leaves none set.
        applyBackground(landscape() ? ShareHelper.getBgPos(this) : ShareHelper.getBgPos_port(this));

        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.mipmap.ic_close), 0);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.mipmap.ic_scale), 3);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon));
        stickerView.setOnStickerOperationListener(new StickerView2.OnStickerOperationListener() {
            @Override
            public void onStickerClicked(Sticker sticker) {
                // A tap on a text sticker opens the text screen to change its text.
                if (sticker instanceof TextSticker) {
                    editingSticker = (TextSticker) sticker;
                    Utils.is_fromedit = true;
                    openTextScreen();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each orientation has its own flag, so each editor acts only on its own text screen's
        // Done.
        boolean textDone = landscape() ? Utils.checkTextLandscape == 1 : Utils.checkPortraitTextSave == 1;
        if (textDone) {
            if (landscape()) {
                // The flag is cleared before the text is used, so a later resume does not add the
                // same text again.
                Utils.checkTextLandscape = 0;
            } else {
                Utils.checkPortraitTextSave = 0;
            }
            EditText field = landscape() ? TextEditLandscapeActivity.etName : TextEditPortraitActivity.etName;
            // Reads the text screen's static field; it is null if that screen never set it.
            String text = field == null ? "" : field.getText().toString();
            if (!text.isEmpty()) {
                addOrChangeText(text);
            }
        }
        // Cleared on every resume, so a tap followed by a cancel does not make the next new text
        // replace the old sticker.
        editingSticker = null;
        Utils.is_fromedit = false;
        // Back from the erase screen, or opened again for a new cut-out.
        if (Utils.freecrop_bitmap2 != null && Utils.freecrop_bitmap2 != cutoutBitmap) {
            setCutout(Utils.freecrop_bitmap2);
        }
    }

    private void setCutout(Bitmap bitmap) {
        cutoutBitmap = bitmap;
        cutout.setImageBitmap(bitmap);
    }

    private void addOrChangeText(String text) {
        // A tapped sticker is changed in place; otherwise a new one is made.
        TextSticker sticker = editingSticker != null ? editingSticker : new TextSticker(this);
        sticker.setText(text);
        sticker.setTextColor(Utils.textColor);
        sticker.setTypeface(Utils.plain);
        sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        sticker.resizeText();
        // A changed sticker needs only a redraw, while a new one must be added.
        if (sticker == editingSticker) {
            stickerView.invalidate();
        } else {
            stickerView.addSticker(sticker);
        }
    }

    private void openTextScreen() {
        startActivity(new Intent(this, landscape() ? TextEditLandscapeActivity.class : TextEditPortraitActivity.class));
    }

    private String[] assetList(String folder) {
        try {
            // Sorting makes the order fixed, so a position from an adapter built on this list
            // indexes the same name in applyBackground.
            String[] names = getAssets().list(folder);
            Arrays.sort(names);
            return names;
        } catch (IOException e) {
            // A folder that cannot be listed gives an empty list, so the panel is empty and no
            // background is set.
            return new String[0];
        }
    }

    private Bitmap asset(String path) {
        try (InputStream in = getAssets().open(path)) {
            // Gives null when the asset is not an image.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Shows the background at position unless it is locked (landscape items 0-4); false if it is. */
    private boolean applyBackground(int position) {
        // Only landscape has locked items; a portrait position is never refused.
        if (landscape() && position <= 4) {
            return false;
        }
        String[] names = assetList(backgroundFolder());
        // A position out of range leaves the current background but still counts as applied.
        if (position >= 0 && position < names.length) {
            background.setImageBitmap(asset(backgroundFolder() + "/" + names[position]));
        }
        return true;
    }

    private void onBackgroundTapped(int position) {
        if (!applyBackground(position)) {
            // The only case that returns false is a locked landscape item.
            Toast.makeText(this, R.string.locked, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void clickOnEditTools(int position) {
        RecyclerView.Adapter<?> panel = null;
        switch (TOOLS[position]) {
            case "Background":
                ArrayList<String> names = new ArrayList<>(Arrays.asList(assetList(backgroundFolder())));
                panel = landscape()
                        ? new AdapterBG(this, names, this::onBackgroundTapped, 0)
                        : new AdapterBG_Port(this, names, this::onBackgroundTapped, 1);
                break;
            case "Filter":
                ArrayList<FilterModel> filters = new ArrayList<>();
                // Nineteen identical entries; the adapter draws each preview from the cut-out.
                for (int i = 0; i < FILTERS; i++) {
                    filters.add(new FilterModel(0));
                }
                panel = new AdapterFilter(this, filters, this::applyFilter, cutoutBitmap);
                break;
            case "Sticker":
                ArrayList<String> stickers = new ArrayList<>(Arrays.asList(assetList("sticker")));
                panel = new AdapterSticker(this, stickers, pos -> {
                    // Negative positions are ignored.
                    if (pos >= 0) {
                        addImageSticker(asset("sticker/" + stickers.get(pos)));
                    }
                });
                break;
            case "Ratio":
                panel = new Rv_CropRatio_Adapter(this, RATIOS, this);
                break;
            case "Text":
                // Text and Text style leave panel null, so the options row is hidden.
                openTextScreen();
                break;
            case "Text style":
                startActivity(new Intent(this, TextEditActivity.class));
                break;
            case "Erase":
                // The erase screen gets the current cut-out through Utils; onResume shows whatever
                // bitmap it leaves there if it is a different object.
                Utils.is_fromedit = true;
                Utils.freecrop_bitmap2 = cutoutBitmap;
                Intent erase = new Intent(this, ActivityErase.class);
                // 1 tells the erase screen it is landscape, 0 portrait.
                erase.putExtra("checkor", landscape() ? 1 : 0);
                startActivity(erase);
                break;
            case "Save":
                save();
                break;
        }
        // The panel row shows the options of the tool that has them.
        options.setVisibility(panel == null ? View.GONE : View.VISIBLE);
        if (panel != null) {
            options.setAdapter(panel);
        }
    }

    /** Gives the cut-out the colour filter that the tapped preview shows. */
    private void applyFilter(int position) {
        // Reads the filter from the tapped preview's image view; a preview scrolled out of view
        // has no holder, so nothing changes.
        RecyclerView.ViewHolder holder = options.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            // A preview without a filter gives null, which clears the cut-out's filter.
            cutout.setColorFilter(((ImageView) holder.itemView.findViewById(R.id.img_theme)).getColorFilter());
        }
    }

    private void addImageSticker(Bitmap bitmap) {
        ImageView image = new ImageView(this);
        image.setImageBitmap(bitmap);
        // Each image gets its own listener because the listener keeps state for each gesture.
        image.setOnTouchListener(new MultiTouchListener());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Under the text stickers' layer.
        picture.addView(image, picture.indexOfChild(stickerView), params);
    }

    /** Gives the picture the largest size of the tapped ratio that fits its frame. */
    @Override
    public void click_onRatio(int position) {
        // "3:4" gives 3/4 = 0.75.
        String[] parts = RATIOS[position].split(":");
        float ratio = Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
        View frame = (View) picture.getParent();
        int width = frame.getWidth(), height = frame.getHeight();
        // Frame 1080x1500 with 3:4: 0.72 is below 0.75, so height becomes round(1080/0.75) = 1440.
        // With 16:9, height becomes round(607.5) = 608.
        if ((float) width / height > ratio) {
            width = Math.round(height * ratio);
        } else {
            height = Math.round(width / ratio);
        }
        picture.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
    }

    /** Writes the picture as a PNG among the creations and opens it full screen. */
    private void save() {
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        // The flags are static and shared by every StickerView2, so they are saved and put back
        // after drawing.
        boolean border = StickerView2.showBorder, icons = StickerView2.showIcons;
        StickerView2.showBorder = false;
        StickerView2.showIcons = false;
        // Draws the layout with all its children, including the moved cut-out and the stickers.
        picture.draw(new Canvas(bitmap));
        StickerView2.showBorder = border;
        StickerView2.showIcons = icons;
        File dir = Utils.creationsDir(this, landscape());
        // If the folder cannot be made, the write below fails and shows the error.
        dir.mkdirs();
        // The millisecond time keeps file names apart.
        File file = new File(dir, "miniature_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On failure the editor stays open and no viewer is started.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Opens the viewer that matches the orientation and shows the new file.
        Intent intent = new Intent(this, landscape() ? FullScreenLandscpActivity.class : FullScreenImageActivity.class);
        intent.putExtra("ImgPath", file.getAbsolutePath());
        startActivity(intent);
    }
}
