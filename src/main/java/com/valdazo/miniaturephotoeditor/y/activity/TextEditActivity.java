/*
 * Lets the user type text, pick a color and a font, and place that text as stickers on a
 * StickerView2 canvas. onCreate binds the views, then builds the palette row (getColors), the font
 * row (addFont) and the canvas icons and listener (setTextSticker). Tapping a palette color sets
 * textColor, Utils.textColor and the EditText color, and rebuilds the shade row from
 * getColorShades. Tapping a shade sets textColor and the EditText color only. Tapping a font
 * stores the typeface in the static Utils.plain, and addSticker reads textColor and Utils.plain
 * when it creates each sticker.
 */
package com.valdazo.miniaturephotoeditor.y.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdazo.miniaturephotoeditor.y.Constants.Utils;
import com.valdazo.miniaturephotoeditor.y.Others.ColorModel;
import com.valdazo.miniaturephotoeditor.y.Others.ColorModelBelow;
import com.valdazo.miniaturephotoeditor.y.R;
import com.valdazo.miniaturephotoeditor.y.adapter.AdapterFont;
import com.valdazo.miniaturephotoeditor.y.sticker.BitmapStickerIcon;
import com.valdazo.miniaturephotoeditor.y.sticker.DeleteIconEvent;
import com.valdazo.miniaturephotoeditor.y.sticker.FlipHorizontallyEvent;
import com.valdazo.miniaturephotoeditor.y.sticker.Sticker;
import com.valdazo.miniaturephotoeditor.y.sticker.StickerView2;
import com.valdazo.miniaturephotoeditor.y.sticker.TextSticker;
import com.valdazo.miniaturephotoeditor.y.sticker.ZoomIconEvent;

import java.util.ArrayList;
import java.util.Arrays;

public class TextEditActivity extends AppCompatActivity {
    ImageView ivDone;
    EditText etName;
    RecyclerView recyclerView;
    private HorizontalAdapter adapter;
    /**
     * Palette names matched by index to the entries HSVColors builds: 18 names for the 18 entries
     * built there. An entry whose name is "remove" is dropped instead of renamed. HSVColors reads
     * colorNames[i] for every built entry, so this array must be at least as long as that list.
     */
    public static String colorNames[] = {"Red", "Maroon", "Yellow", "Olive", "Lime", "Green", "Cyan", "Teal", "Blue",
            "Navy", "Magenta", "Purple", "remove", "remove", "Orange", "Silver", "Gray", "White"};
    /**
     * Palette shown in the top row; HorizontalAdapter's constructor assigns it again, and its bind
     * and click code index into it.
     */
    public ArrayList<ColorModel> colors;
    /**
     * Color the next sticker gets; it starts black in onCreate and is changed by both the palette
     * row and the shade row.
     */
    int textColor;
    RecyclerView circlerecyclerView;
    /**
     * Shade list behind the lower row; it is rebuilt whenever a palette color is tapped.
     */
    ArrayList<ColorModelBelow> SelectColors;
    public HorizontalCircleAdapter circleAdapter;
    RelativeLayout rlAddColor, rlAddFont;
    private static final String TAG = "stickerdata";
    LinearLayout llColor, llFontStyle;
   

    /**
     * Sample sticker configured in setTextSticker; addSticker declares its own local sticker,
     * which shadows this field.
     */
    private TextSticker sticker;
    StickerView2 sticker_view2;
    RecyclerView recyclerFont;
    ArrayList<ColorModel> al_font = new ArrayList<>();
    AdapterFont fontAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_text_edit);
        ivDone = findViewById(R.id.ivDone);
        sticker_view2 = findViewById(R.id.sticker_view);
        llColor = findViewById(R.id.llColor);
        llFontStyle = findViewById(R.id.llFontStyle);
        rlAddColor = findViewById(R.id.rlAddColor);
        rlAddFont = findViewById(R.id.rlAddFont);

        // If no view has focus yet, hideKeyboard does nothing.
        hideKeyboard(TextEditActivity.this);
        colors = new ArrayList<>();
        // SelectColors must be non-null before the palette adapter binds, because its first bind
        // calls SelectColors.isEmpty().
        SelectColors = new ArrayList<>();
        textColor = Color.BLACK;
        recyclerView = findViewById(R.id.recyclerView);
        etName = findViewById(R.id.etName);
        circlerecyclerView = findViewById(R.id.circlerecyclerView);
        recyclerFont = findViewById(R.id.recyclerFont);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        circlerecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The palette adapter is attached here. Its first bind of item 0 also creates the shade
        // row's adapter, so the shade row has no adapter until the palette has been laid out.
        getColors();
        addFont();
        setTextSticker();


        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSticker();
            }
        });

        // The color and font panels are exclusive: each tab shows its own panel and hides the
        // other.
        llColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlAddColor.setVisibility(View.VISIBLE);
                rlAddFont.setVisibility(View.GONE);

            }
        });

        llFontStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlAddColor.setVisibility(View.GONE);
                rlAddFont.setVisibility(View.VISIBLE);

            }
        });


    }

    /**
     * Each tap adds a new sticker with the text typed in etName, in the chosen color and font.
     */
    public void addSticker(){
        TextSticker sticker = new TextSticker(this);
        // No check is made on the text, so an empty EditText still adds a sticker.
        sticker.setText(etName.getText().toString());
        sticker.setTextColor(textColor);
        // Uses the shared Utils.plain typeface set by the font row's click handler, so a new
        // sticker gets whichever font was last picked there.
        sticker.setTypeface(Utils.plain);
        sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        // Sizing runs after text, color, typeface and alignment are set, so the size fits the
        // final text.
        sticker.resizeText();
        sticker_view2.addSticker(sticker);
    }
    /**
     * Sets up the canvas: three icons with delete, zoom and horizontal-flip actions, a white
     * background, unlocked and constrained editing, and a listener that reacts to taps and double
     * taps on stickers.
     */
    private void setTextSticker() {

        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                R.mipmap.ic_close), 0);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                R.mipmap.ic_scale), 3);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                R.mipmap.ic_flip), 1);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());
        sticker_view2.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        sticker_view2.setBackgroundColor(Color.WHITE);
        sticker_view2.setLocked(false);
        sticker_view2.setConstrained(true);

        //sticker text

        sticker =  new TextSticker(this);
        // The field's sample sticker gets a transparent background drawable and fixed black text,
        // then is resized to fit.
        sticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        sticker.setText("Hello, world!");
        sticker.setTextColor(Color.BLACK);

        sticker.resizeText();

        sticker_view2.setOnStickerOperationListener(new StickerView2.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
                Log.d(TAG, "onStickerAdded");
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                // Only TextStickers react. A tapped one is recolored red regardless of textColor,
                // its border and icons are turned back on, and the canvas is unlocked and redrawn.
                if(sticker instanceof TextSticker){
                    TextSticker sticker1 = (TextSticker) sticker;
                    sticker1.setTextColor(Color.RED);
                    // showBorder and showIcons are static on StickerView2, so they apply to every
                    // instance, not only to sticker_view2.
                    StickerView2.showBorder = true;
                    StickerView2.showIcons = true;
                    sticker_view2.replace(sticker);
                    sticker_view2.setLocked(false);
                    sticker_view2.invalidate();
                }
                Log.d(TAG, "onStickerClicked");
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                Log.d(TAG, "onStickerDeleted");
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
                Log.d(TAG, "onStickerDragFinished");
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                Log.d(TAG, "onStickerTouchedDown");
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
                Log.d(TAG, "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                Log.d(TAG, "onStickerFlipped");
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
                // Double tap works as the inverse of a click: it locks the canvas and hides border
                // and icons through the same static flags. A later single tap on a text sticker
                // undoes this.
                sticker_view2.setLocked(true);
                sticker_view2.invalidate();
                StickerView2.showBorder = false;
                StickerView2.showIcons = false;
                Log.d(TAG, "onDoubleTapped: double tap will be with two click");
            }
        });
    }

    /**
     * Fills the font row with asset paths under font/. The list is cleared first, so calling this
     * again rebuilds it without duplicates.
     */
    public void addFont() {
        al_font.clear();
        al_font.add(new ColorModel("font/AGENTORANGE.TTF"));
        al_font.add(new ColorModel("font/BEYONDCONTROL.ttf"));
        al_font.add(new ColorModel("font/BubbleLoveDemo.otf"));
        al_font.add(new ColorModel("font/bullpen3d.ttf"));
        al_font.add(new ColorModel("font/Cartoon2US.ttf"));
        al_font.add(new ColorModel("font/Double_Bubble_shadow.otf"));
        al_font.add(new ColorModel("font/FeelingBabylon.ttf"));
        al_font.add(new ColorModel("font/HOLIDAY.TTF"));
        al_font.add(new ColorModel("font/Ilove.ttf"));
        al_font.add(new ColorModel("font/Important.ttf"));
        al_font.add(new ColorModel("font/Invited.ttf"));
        al_font.add(new ColorModel("font/LADYI3D_.ttf"));
        al_font.add(new ColorModel("font/punched.ttf"));
        al_font.add(new ColorModel("font/b2.ttf"));
        al_font.add(new ColorModel("font/b5.ttf"));
        al_font.add(new ColorModel("font/b9.ttf"));
        al_font.add(new ColorModel("font/b11.ttf"));
        al_font.add(new ColorModel("font/b15.ttf"));
        al_font.add(new ColorModel("font/b19.otf"));
        al_font.add(new ColorModel("font/b21.ttf"));
        al_font.add(new ColorModel("font/b23.otf"));
        al_font.add(new ColorModel("font/b24.ttf"));
        al_font.add(new ColorModel("font/b25.ttf"));
        al_font.add(new ColorModel("font/b26.otf"));
        al_font.add(new ColorModel("font/b28.ttf"));
        al_font.add(new ColorModel("font/b30.ttf"));

        fontAdapter = new AdapterFont(this, al_font, new AdapterFont.AdapterCallback() {
            @Override
            public void onItemClicked(int pos) {

                // Each click loads the typeface from the asset path at that position and stores it
                // in the shared Utils.plain, which addSticker applies later. The EditText shows it
                // at once as a preview.
                Utils.plain = Typeface.createFromAsset(getAssets(), al_font.get(pos).getFontname());
                etName.setTypeface(Utils.plain);
            }
        });
        recyclerFont.setHasFixedSize(true);
        recyclerFont.setLayoutManager(new LinearLayoutManager(TextEditActivity.this, RecyclerView.HORIZONTAL, false));
        recyclerFont.setAdapter(fontAdapter);

    }

    /**
     * Builds the palette and attaches it to the top row; the adapter's constructor stores the same
     * list back into colors.
     */
    public void getColors() {
        colors = HSVColors();
        HorizontalAdapter horizontalAdapter = new HorizontalAdapter(colors);
        recyclerView.setAdapter(horizontalAdapter);
    }

    /**
     * Builds the palette. For each hue 0, 60, ..., 360 it adds one full-value color and one
     * half-value color, 14 entries in all. It then adds four fixed entries (hue 33, two greys at
     * value 0.75 and 0.5, and one with value 0), giving 18. Each entry is then renamed from
     * colorNames by index or marked for removal. Finally the marked indexes and index 12 are
     * removed.
     */
    public static ArrayList<ColorModel> HSVColors() {
        ArrayList<ColorModel> colors = new ArrayList<>();

        for (int hue = 0; hue <= 360; hue += 60) {
            ColorModel colorModel = new ColorModel();
            colorModel.setHue(hue);
            colorModel.setSaturation(1);
            colorModel.setValue(1);
            colorModel.setColor(HSVColor(hue, 1, 1));
            colorModel.setColorname("Blues");
            colors.add(colorModel);
            ColorModel colorModel1 = new ColorModel();
            colorModel1.setHue(hue);
            colorModel1.setSaturation(1);
            colorModel1.setValue(50);
            colorModel1.setColor(HSVColor(hue, 1, 0.5f));
            colorModel1.setColorname("Blues");
            colors.add(colorModel1);
        }

        ColorModel colorModel2 = new ColorModel();
        colorModel2.setHue(33);
        colorModel2.setSaturation(1);
        colorModel2.setValue(1);
        colorModel2.setColor(HSVColor(33,1,1));
        colorModel2.setColorname("Orange");
        colors.add(colorModel2);

        ColorModel colorModel3 = new ColorModel();
        colorModel3.setHue(0);
        colorModel3.setSaturation(0);
        colorModel3.setValue(50);
        colorModel3.setColor(HSVColor(0,0,0.75f));
        colorModel3.setColorname("Silver");
        colors.add(colorModel3);

        ColorModel colorModel4 = new ColorModel();
        colorModel4.setHue(0);
        colorModel4.setSaturation(0);
        colorModel4.setValue(50);
        colorModel4.setColor(HSVColor(0,0,0.5f));
        colorModel4.setColorname("Gray");
        colors.add(colorModel4);

        ColorModel colorModel5 = new ColorModel();
        colorModel5.setHue(0);
        colorModel5.setSaturation(0);
        colorModel5.setValue(0);
        colorModel5.setColor(HSVColor(0,0,0));
        colorModel5.setColorname("Blues");
        colors.add(colorModel5);

        ArrayList<Integer> removeList = new ArrayList<>();
        // The loop bound is colors.size(), so colorNames must have at least that many entries.
        // With 18 entries built and 18 names, index i takes name i.
        for (int i =0;i< colors.size();i++) {
            if(colorNames[i].equalsIgnoreCase("remove"))
            {
                removeList.add(i);
            }else
            {
                colors.get(i).setColorname(colorNames[i]);
            }
        }
        // Indexes are removed in ascending order. Each removal shifts later entries one place
        // left, so every index after the first, and the fixed 12 below, refers to the already
        // shortened list.
        for (int j =0;j< removeList.size();j++) {
            // intValue() selects remove(int index); passing the Integer would call remove(Object),
            // which looks for an equal object in a list of ColorModel.
            colors.remove(removeList.get(j).intValue());
        }
        colors.remove(12);
        return colors;
    }

    /**
     * Top palette row: one swatch per palette entry. Tapping a swatch sets the text color and
     * refreshes the shade row below.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        HorizontalAdapter(ArrayList<ColorModel> colors) {
            // Reassigns the outer field instead of keeping its own list, so getItemCount and the
            // click handler read whatever list colors currently holds.
            TextEditActivity.this.colors = colors;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.horizontal_item_view, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder,
                                     final int position) {
            // The first bind of item 0 fills the shade row from the first color. A later rebind,
            // after scrolling, keeps the shades of the color the user picked.
            if (position == 0 && SelectColors.isEmpty()) {
                SelectColors = getColorShades(colors.get(position).getColor());
                circleAdapter = new HorizontalCircleAdapter(SelectColors);
                circlerecyclerView.setAdapter(circleAdapter);
            }

            // The position is stored as a tag and read back in the click handler, so a recycled
            // view reports the position it was last bound to.
            holder.image.setTag(position);
            // The swatch background must be a GradientDrawable, or this cast throws
            // ClassCastException; its fill is then set to the palette color.
            GradientDrawable imageGradientDrawable = (GradientDrawable) holder.image.getBackground();
            imageGradientDrawable.setColor(TextEditActivity.this.colors.get(position).getColor());
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (Integer) view.getTag();
                    TextEditActivity.this.textColor = TextEditActivity.this.colors.get(position).getColor();
                    etName.setTextColor(textColor);
                    // Also stored in the shared Utils.textColor; the shade row's click does not
                    // update this field.
                    Utils.textColor = textColor;

                    // Every palette tap replaces the old shade adapter with a new one instead of
                    // updating the list in place.
                    TextEditActivity.this.SelectColors = getColorShades(TextEditActivity.this.colors.get(position).getColor());
                    TextEditActivity.this.circleAdapter = new HorizontalCircleAdapter(TextEditActivity.this.SelectColors);
                    TextEditActivity.this.circlerecyclerView.setAdapter(TextEditActivity.this.circleAdapter);
                }
            });
        }

        @Override
        public int getItemCount() {
            return TextEditActivity.this.colors.size();
        }

        /**
         * Palette items reuse horizontal_item_view but show only image; image1, which the shade
         * row uses, is hidden.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView image,image1;

            MyViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.image);
                image1 = view.findViewById(R.id.image1);
                image1.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Lower row of shades derived from the last tapped palette color. Tapping one sets textColor
     * and the EditText color, but not Utils.textColor.
     */
    public class HorizontalCircleAdapter extends RecyclerView.Adapter<HorizontalCircleAdapter.MyViewHolder> {
        public ArrayList<ColorModelBelow> colors;
        String shade = "no";
        private ArrayList<Shader> colorsG;

        HorizontalCircleAdapter(ArrayList<ColorModelBelow> colors
        ) {
            this.colors = colors;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.horizontal_item_view, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder,
                                     final int position) {
            // Item 0 is GONE, so it can never be clicked.
            if (position == 0) {
                holder.circleLayout.setVisibility(View.GONE);

            } else {
                holder.circleLayout.setVisibility(View.VISIBLE);
            }

            int colorsec = this.colors.get(position).getColor();
            holder.image1.setTag(position);
            GradientDrawable imageGradientDrawable1 = (GradientDrawable) holder.image1.getBackground();
            // Each shade swatch gets a 2-pixel white outline around its fill.
            imageGradientDrawable1.setStroke(2, getResources().getColor(R.color.white));
            imageGradientDrawable1.setColor(colorsec);
            holder.circleLayout.setTag(position);
            holder.circleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reads the position from the tag set in bind, as the palette row does.
                    int position = (Integer) view.getTag();

                    TextEditActivity.this.textColor = HorizontalCircleAdapter.this.colors.get(position).getColor();
                    etName.setTextColor(textColor);
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.colors.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView image,image1,image_select;
            RelativeLayout circleLayout;

            MyViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.image);
                image1 = view.findViewById(R.id.image1);
                image_select = view.findViewById(R.id.image_select);
                circleLayout = view.findViewById(R.id.circleLayout);
            }
        }
    }


    /**
     * Returns 11 shades of color, all made by shadeColor. The first six are tints towards white,
     * with factors from 0.9 down to 0.166; the last five use negative factors and go towards
     * black. Item 0, the lightest tint, is the one the shade row hides. Example: for pure red,
     * factor 0.9 gives G = 0 + 255 * 0.9 = 229.5, rounded to 230, so RGB (255, 230, 230).
     */
    public ArrayList<ColorModelBelow> getColorShades( int color) {
        ArrayList<ColorModelBelow> colorShade = new ArrayList<>();
        ColorModelBelow colorModelBelow = new ColorModelBelow();
        colorModelBelow.setColor(shadeColor(  color, 0.9));
        colorModelBelow.setSelected(false);
        colorShade.add(colorModelBelow);
        ColorModelBelow colorModelBelow1 = new ColorModelBelow();
        colorModelBelow1.setColor(shadeColor(color, 0.7));
        colorModelBelow1.setSelected(false);
        colorShade.add(colorModelBelow1);
        ColorModelBelow colorModelBelow2 = new ColorModelBelow();
        colorModelBelow2.setColor(shadeColor(color, 0.5));
        colorModelBelow2.setSelected(false);
        colorShade.add(colorModelBelow2);
        ColorModelBelow colorModelBelow3 = new ColorModelBelow();
        colorModelBelow3.setColor(shadeColor(color,  0.333));
        colorModelBelow3.setSelected(false);
        colorShade.add(colorModelBelow3);
        ColorModelBelow colorModelBelow4 = new ColorModelBelow();
        colorModelBelow4.setColor(shadeColor(color,  0.233));
        colorModelBelow4.setSelected(false);
        colorShade.add(colorModelBelow4);
        ColorModelBelow colorModelBelow5 = new ColorModelBelow();
        colorModelBelow5.setColor(shadeColor(color, 0.166));
        colorModelBelow5.setSelected(false);
        colorShade.add(colorModelBelow5);
        ColorModelBelow colorModelBelow6 = new ColorModelBelow();
        colorModelBelow6.setColor(shadeColor(color, -0.166));
        colorModelBelow6.setSelected(false);
        colorShade.add(colorModelBelow6);
        ColorModelBelow colorModelBelow7 = new ColorModelBelow();
        colorModelBelow7.setColor(shadeColor(color, -0.125));
        colorModelBelow7.setSelected(false);
        colorShade.add(colorModelBelow7);
        ColorModelBelow colorModelBelow8 = new ColorModelBelow();
        colorModelBelow8.setColor(shadeColor(color, -0.325));
        colorModelBelow8.setSelected(false);
        colorShade.add(colorModelBelow8);
        ColorModelBelow colorModelBelow9 = new ColorModelBelow();
        colorModelBelow9.setColor(shadeColor(color, -0.525));
        colorModelBelow9.setSelected(false);
        colorShade.add(colorModelBelow9);
        ColorModelBelow colorModelBelow10 = new ColorModelBelow();
        colorModelBelow10.setColor(shadeColor( color, -0.5));
        colorModelBelow10.setSelected(false);
        colorShade.add(colorModelBelow10);
        return colorShade;
    }


    // Positive percent blends towards white, negative towards black.
    private int shadeColor( int now_color, double percent) {
        // Only the low 24 RGB bits; alpha is read separately below.
        long f = now_color & 0xFFFFFF;
        // t is the target channel value: 0 when darkening, 255 when lightening. d is the blend
        // amount as a positive fraction.
        double t = percent < 0.0d ? 0.0d : 255.0d;
        double d = percent < 0.0d ? percent * -1.0d : percent;
        // Each channel moves d of the way from its value c towards t, computed as c + (t - c) * d
        // and rounded. Example: opaque red with percent 0.5 gives ARGB (255, 255, 128, 128); with
        // -0.5 it gives (255, 128, 0, 0).
        long R1 = f >> 16;
        long G1 = (f >> 8) & 255;
        long B1 = f & 255;
        // Alpha is copied unchanged. With |percent| at most 1, as in every call here, each channel
        // stays within 0..255.
        int A = Color.alpha(now_color);
        return Color.argb(A, (int) Math.round(R1 + (t - R1) * d), (int) Math.round(G1 + (t - G1) * d), (int) Math.round(B1 + (t - B1) * d));
    }


    /**
     * Converts a hue in degrees, plus saturation and value in 0..1, to an opaque ARGB int.
     */
    public static int HSVColor(float hue,float saturation, float value) {
        return Color.HSVToColor(new float[]{hue,saturation,value});
    }


    /**
     * The context must be an Activity, because it is cast to one to find the focused view. When no
     * view has focus, nothing happens.
     */
    public void hideKeyboard(Context context) {
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // check if a view has focus:
        View currentFocusedView = ((Activity) context).getCurrentFocus();
        if (currentFocusedView != null)
            inputManager.hideSoftInputFromWindow(currentFocusedView.getApplicationWindowToken(),
                    0);
    }

}
