/*
 * A Button whose look is driven by experiment data keyed by its wtIdentifier layout attribute. The
 * layout constructors save the XML styling. loadFactors then reads conversions and factor data
 * from the experiment cache into style and applies base color, font, alignment and text color, or
 * restores the saved defaults when no style exists. After that every drawable-state change passes
 * through refreshDrawableState, which resolves the state as disabled, highlighted, selected or
 * normal and applies that state's text, attributed text, text color, background layers and left
 * image. Images come from a URL or a drawable resource name and are cached per state.
 */
package com.calnenix.mobile.analytics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import java.awt.font.TextAttribute;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.eltedex.andconnection.R;

import unnamed.BitmapUtils;
import unnamed.Conversion;
import unnamed.ImageDownloader;
import unnamed.Logger2;
import unnamed.OptButtonView;
import unnamed.OptFactor;
import unnamed.WTOptManager;

/**
 * Subclass of {@link Button}. For use with Optimize-based layouts.
 */
@SuppressWarnings("unused")
public class WTOptButton extends Button implements OptButtonView {

	public String wtIdentifier;
	/**
	 * True when the cache lists conversions for this identifier; WTApplication wraps click
	 * listeners only for such buttons.
	 */
	public boolean hasActions;
	/**
	 * Text color used whenever the color map gives no nonzero color for the current state.
	 */
	public int fallbackTextColor;
	/**
	 * Solid-color layer created on demand from the style's background color and kept across
	 * reloads; it is the bottom layer of the background.
	 */
	public GradientDrawable backgroundDrawable;
	/**
	 * Null when OptFactor.fromFactors yields no style, which reduces refreshDrawableState to the
	 * plain Button refresh.
	 */
	public OptFactor style;
	/**
	 * Spanned text built by applySpans for the current state; when set, it replaces the plain
	 * state text.
	 */
	public SpannableString pendingText;

	// Remembering defaults helps if Optimize data is discarded
	public Drawable defaultBackground;
	public int defaultGravity;
	public CharSequence defaultText;
	public int defaultTextColor;
	public Typeface defaultTypeface;
	public float defaultTextSize;

	/**
	 * Reads no attributes, so wtIdentifier stays null and no defaults are saved; loadFactors does
	 * nothing until setWtIdentifier is called.
	 */
	public WTOptButton(Context context) {
		super(context);
	}

	public WTOptButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.optimize);
		String wtIdentifier = typedArray.getString(R.styleable.optimize_wtIdentifier);
		setWtIdentifier(wtIdentifier);

		// Defaults are captured before loadFactors, so they hold the XML styling rather than
		// experiment styling.
		saveDefaultStyleAttributes();
		loadFactors();

		// Registration is skipped when no style was found; the entry is keyed by the identifier
		// and this instance's hash code.
		if(style != null) {
			WTOptManager.getInstance().getExperimentCache().register(style.getPropertyMetadata(), wtIdentifier, this.hashCode());
		}

		typedArray.recycle();
	}

	/**
	 * Same steps as the two-argument constructor, with a default style attribute passed on to
	 * Button.
	 */
	public WTOptButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.optimize);
		String wtIdentifier = typedArray.getString(R.styleable.optimize_wtIdentifier);
		setWtIdentifier(wtIdentifier);

		saveDefaultStyleAttributes();
		loadFactors();

		if(style != null) {
			WTOptManager.getInstance().getExperimentCache().register(style.getPropertyMetadata(), wtIdentifier, this.hashCode());
		}

		typedArray.recycle();
	}

	private void saveDefaultStyleAttributes(){
		this.defaultBackground = this.getBackground();
		this.defaultGravity = this.getGravity();
		this.defaultText = this.getText();
		this.defaultTextColor = this.getCurrentTextColor();
		this.defaultTypeface = this.getTypeface();
		this.defaultTextSize = this.getTextSize();
	}

	@Override
	public void loadFactors() {
		WTOptManager wtOptManager = WTOptManager.getInstance();
		// Without an identifier or a manager nothing changes, not even back to defaults.
		if(wtIdentifier != null && wtOptManager != null) {
			pendingText = null;
			// The fallback starts as the current text color; a non-empty color map below replaces
			// it with the color for the state at load time, for example the normal color when the
			// button is enabled and idle.
			fallbackTextColor = this.getCurrentTextColor();
			List<Conversion> conversions = wtOptManager.getExperimentCache().getConversions().getConversionsByWtIdentifier(wtIdentifier);
			hasActions = (conversions != null) && !conversions.isEmpty();
			this.style = OptFactor.fromFactors(wtOptManager.getExperimentCache().getFactorData(wtIdentifier),this);
			if(style != null) {

				// A color of 0 counts as none; the color goes both to the view and to the kept
				// GradientDrawable, which updateBackground later layers under any background
				// image.
				if (style.getBackgroundColor() != 0) {
					int color = style.getBackgroundColor();
					this.setBackgroundColor(color);
					if (this.backgroundDrawable == null) {
						this.backgroundDrawable = new GradientDrawable();
					}
					this.backgroundDrawable.setColor(color);
				}
				if (style.getFont() != null) {
					Map<TextAttribute, Object> font = style.getFont();
					// The font map holds the size as an Integer in setTextSize's default
					// scaled-pixel unit and the font name as a String.
					this.setTextSize(((Integer)font.get(TextAttribute.SIZE)).intValue());
					this.setTypeface(OptFactor.resolveTypeface((String) font.get(TextAttribute.FONT)));
				}
				if (style.getButtonTextColorMap() != null && !style.getButtonTextColorMap().isEmpty()) {
					this.setTextColor(getWtTextColor(style.getButtonTextColorMap()));
					this.fallbackTextColor = getWtTextColor(style.getButtonTextColorMap());
				}
				// Any value other than left or right, center included, sets CENTER and logs the
				// warning.
				switch (style.getTextAlignment().toLowerCase()) {
					case "left":
						this.setGravity(Gravity.LEFT);
						break;
					case "right":
						this.setGravity(Gravity.RIGHT);
						break;
					default:
						this.setGravity(Gravity.CENTER);
						Logger2.warn("The text alignment " + style.getTextAlignment() + " is not valid. Defaulting gravity to 'CENTER'.");
						break;
				}
				if(pendingText != null) {
					this.setText(pendingText);
				}
				// refreshDrawableState is called directly so the state-dependent text, colors and
				// images apply at once, without waiting for a state change.
				style.applyLayerStyle(this.backgroundDrawable);
				this.refreshDrawableState();
			} else {
				// No factor data: any earlier experiment styling is undone with the saved
				// defaults.
				resetToDefaults();
			}
		}

	}

	@Override
	public boolean hasActions() {
		return hasActions;
	}

	public String getWtIdentifier() {
		return wtIdentifier;
	}

	public void setWtIdentifier(String wtIdentifier) {
		this.wtIdentifier = wtIdentifier;
	}

	/**
	 * Each drawable goes to the slot indexOf gives it, which is its list position unless the same
	 * object appears twice; an empty list, which updateBackground passes when no image applies,
	 * yields a LayerDrawable with no layers.
	 */
	public final LayerDrawable createLayerDrawable(ArrayList<Drawable> drawables) {
		Drawable[] out = new Drawable[drawables.size()];
		for(Drawable drawable: drawables) {
			out[drawables.indexOf(drawable)] = drawable;
		}
		return new LayerDrawable(out);
	}

	/*
	 *Method used to set the drawable state of the button
	 */
	@Override
	public void refreshDrawableState() {
		// Runs on every drawable-state change, such as press, enable or select, and also when
		// loadFactors calls it directly.
		if(style != null) {
			//Checks for text change
			if(style.getButtonTextMap() != null){
				String text = null;
				// Disabled wins; pressed without selected is highlighted; selected without pressed
				// is selected; everything else, including pressed and selected together, is
				// normal.
				if(!this.isEnabled()){
					text = style.getButtonTextMap().get("disabled");
				} else if(this.isPressed() && !this.isSelected()){
					text = style.getButtonTextMap().get("highlighted");
				} else if(this.isSelected() && !this.isPressed()){
					text = style.getButtonTextMap().get("selected");
				} else {
					text = style.getButtonTextMap().get("normal");
				}
				// A state with no text entry keeps the text already shown.
				text = (text != null) ? text : this.getText().toString();
				this.setText(text);
			}
			if(style.getButtonAttributedText() != null){
				// These checks are not exclusive. A pressed, selected button matches both
				// highlighted and selected, and whichever entry the map yields last sets
				// pendingText, which then replaces the text set above.
				pendingText = null;
				for(Map.Entry entry: style.getButtonAttributedText().entrySet()){
					if(entry.getKey().equals("normal") && this.isEnabled() && !this.isPressed() && !this.isSelected()){
						applySpans((Map)entry.getValue(), (String)entry.getKey());
					}
					if(entry.getKey().equals("disabled") && !this.isEnabled()){
						applySpans((Map)entry.getValue(), (String)entry.getKey());
					}
					if(entry.getKey().equals("highlighted") && this.isPressed()){
						applySpans((Map)entry.getValue(), (String)entry.getKey());
					}
					if(entry.getKey().equals("selected") && this.isSelected()){
						applySpans((Map)entry.getValue(), (String)entry.getKey());
					}
				}
				if(pendingText != null) {
					this.setText(pendingText);
				}
			}
			if(style.getButtonTextColorMap() != null && style.getButtonTextColorMap().size() != 0){
				setWtTextColorList(style.getButtonTextColorMap());
			}
			updateBackground();
		}
		// Always called, so the base Button updates its drawable state even without a style.
		super.refreshDrawableState();
	}

	/**
	 * Reset on each updateBackground pass; counts the gradient layer plus every bitmap loadBitmap
	 * fetches during that pass.
	 */
	public int drawableCount = 0;
	/**
	 * Per-state caches, one for background images and one for the left button image; entries stay
	 * for the life of the button.
	 */
	public final HashMap<String, InsetDrawable> backgroundImageCache = new HashMap<String, InsetDrawable>();
	public final HashMap<String, InsetDrawable> buttonImageCache = new HashMap<String, InsetDrawable>();

	public final void updateBackground(){
		//Checks for changes to the button background image
		String state = "normal";

		// Uses the same state rules as the text lookup in refreshDrawableState.
		if(!this.isEnabled()){
			state = "disabled";
		} else if(this.isPressed() && !this.isSelected()){
			state = "highlighted";
		} else if(this.isSelected() && !this.isPressed()){
			state = "selected";
		} else if(this.isEnabled()){
			state = "normal";
		} else{
			state = null;
		}

		drawableCount = 0;
		ArrayList<Drawable> layers = new ArrayList<Drawable>();
		ArrayList<Drawable> buttonImages = new ArrayList<Drawable>();
		if(backgroundDrawable != null){
			layers.add(backgroundDrawable);
			drawableCount++;
		}

		// getInsetDrawable is called twice; the first call loads and caches the image, so the
		// second returns the cached drawable.
		if((style.getBackgroundImageDictionary() != null) && style.getBackgroundImageDictionary().size() != 0){
			if(getInsetDrawable(style.getBackgroundImageDictionary(), state, true) != null){
				layers.add(getInsetDrawable(style.getBackgroundImageDictionary(), state, true));
			}
		}
		this.setBackground(createLayerDrawable(layers));
		//Button Image (left-aligned image within the button's bounds)
		if((style.getButtonImageDictionary() != null) && style.getButtonImageDictionary().size() != 0){
			if(getInsetDrawable(style.getButtonImageDictionary(), state, false) != null){
				buttonImages.add(getInsetDrawable(style.getButtonImageDictionary(), state, false));
			}
		}
		Drawable tintableImage = createLayerDrawable(buttonImages).mutate();
		//Tint the button image with the text color of the current state
		if((style.getButtonTextColorMap() != null) && style.getButtonTextColorMap().size() != 0){
			// MULTIPLY scales every pixel of the image by the state's text color, so a white image
			// takes on that color.
			tintableImage.setColorFilter(this.getWtTextColor(style.getButtonTextColorMap()), PorterDuff.Mode.MULTIPLY);
		}

		this.setCompoundDrawablesWithIntrinsicBounds(tintableImage, null, null, null);

		// The counts differ when a bitmap was fetched in this pass: with the gradient and a newly
		// loaded button image, drawableCount ends at 2 against one background layer, so the view
		// is invalidated; a source that fails to load also counts.
		if(drawableCount != layers.size()){
			this.invalidate();
		}

	}

	/*
	 * Sets the output color of the button text
	 * fallbackTextColor is used when no color is found for the current state
	 */
	private void setWtTextColorList(Map<String, Integer> colorList){
		int color = 0;
		String state = "normal";

		if(!this.isEnabled()){
			state = "disabled";
		} else if(this.isPressed() && !this.isSelected()){
			state = "highlighted";
		} else if(this.isSelected() && !this.isPressed()){
			state = "selected";
		} else {
			state = null;
		}

		// The normal entry is read only when state is null; a missing or 0 entry for disabled,
		// highlighted or selected falls to fallbackTextColor, not to normal.
		if(state != null && colorList.size() > 0){
			if(colorList.containsKey(state)){
				color = colorList.get(state).intValue();
			}
		} else if(state == null && colorList.size() > 0){
			if(colorList.containsKey("normal")) {
				color = colorList.get("normal").intValue();
			}
		}

		if(color != 0){
			this.setTextColor(color);
		} else {
			this.setTextColor(fallbackTextColor);
		}
	}

	/*
	 *Returns the color, or entry in the cached fallbackTextColor, based on the current button state
	 */
	public final int getWtTextColor(Map<String, Integer> colorList){
		int color = 0;
		String state;

		if(!this.isEnabled()){
			state = "disabled";
		} else if(this.isPressed() && !this.isSelected()){
			state = "highlighted";
		} else if(this.isSelected() && !this.isPressed()){
			state = "selected";
		} else  {
			state = null;
		}

		// Same lookup as setWtTextColorList. Example: with the map {normal: blue} and loadFactors
		// run while idle, the fallback is blue; when the button is disabled, the disabled key is
		// absent, color stays 0 and blue is returned.
		if(state != null && colorList.size() > 0){
			if(colorList.containsKey(state)){
				color = colorList.get(state).intValue();
			}
		} else if(state == null && colorList.size() > 0){
			if(colorList.containsKey("normal")) {
				color = colorList.get("normal").intValue();
			}
		}

		if(color != 0){
			return color;
		} else {
			return fallbackTextColor;
		}
	}

	/**
	 * Uses Bitmaps returned from the given Map to create a BitmapDrawable, and then adds the BitmapDrawable
	 * to an InsetDrawable for use with LayerDrawable. Created InsetDrawables are cached per state.
	 */
	@SuppressWarnings("unchecked")
	public final Drawable getInsetDrawable(Map<String, Object> map, String state, boolean isBackgroundImage){
		// A cached drawable is returned even if the map no longer has that state; a state found in
		// neither the map nor the cache gives null.
		HashMap<String, InsetDrawable> cache = isBackgroundImage ? backgroundImageCache : buttonImageCache;

		if(!map.containsKey(state) || cache.containsKey(state)) {
            if(cache.containsKey(state)) {
                return cache.get(state);
            }
            return null;
        }
		Object value = map.get(state);

		// Each state's value must be a HashMap of image fields; anything else yields null.
		if(!(value instanceof HashMap)) return null;
		HashMap<String, Object> imageValues = (HashMap<String, Object>)value;

		Bitmap bmp = null;
		// The image source comes from the name key, or from normal when name is missing.
		if(imageValues.containsKey("name")){
			bmp = loadBitmap(imageValues, "name");
		} else if(imageValues.containsKey("normal")) {
			bmp = loadBitmap(imageValues, "normal");
		}

		int insetLeft = 0;
		int insetTop = 0;
		int insetBottom = 0;
		int insetRight = 0;
		// Insets are Integer pixel values and default to 0 on each side.
		if(imageValues.containsKey("insetLeft")) {
			insetLeft = ((Integer)imageValues.get("insetLeft")).intValue();
		}

		if(imageValues.containsKey("insetTop")) {
			insetTop = ((Integer)imageValues.get("insetTop")).intValue();
		}

		if(imageValues.containsKey("insetBottom")) {
			insetBottom = ((Integer)imageValues.get("insetBottom")).intValue();
		}

		if(imageValues.containsKey("insetRight")) {
			insetRight = ((Integer)imageValues.get("insetRight")).intValue();
		}

		Drawable layerDrawable;
		BitmapDrawable bitmapDrawable = null;
		if(bmp != null){
			bitmapDrawable = new BitmapDrawable(bmp);
		}

		InsetDrawable insetDrawable = null;
		if(bitmapDrawable != null) {
			insetDrawable = new InsetDrawable(bitmapDrawable, insetLeft, insetTop, insetRight, insetBottom);
		}

		// Only successful loads are cached, so a failed source is tried again on the next refresh.
		if(insetDrawable != null) {
			layerDrawable = insetDrawable;
			cache.put(state, insetDrawable);
		} else {
			layerDrawable = null;
		}

		return layerDrawable;
	}

	/*
	 *Requests bitmap data from a Map with the appropriate key, and returns the bitmap
	 */
	public final Bitmap loadBitmap(HashMap<String, Object> map, String key){
		Bitmap bitmap;
		String value = (String)map.get(key);
		// drawableCount rises for every non-empty source, even when the load then returns null.
		if((value != null) && value.length() != 0) {
			bitmap = loadBitmapFromSource(value);
			drawableCount++;
		} else {
			bitmap = null;
		}
		return bitmap;
	}

	public final Bitmap loadBitmapFromSource(String source){
		Bitmap bmp;
		URL url;
		try {
			// A string that parses as a URL goes to ImageDownloader; any other string is looked up
			// below as a drawable resource name.
			url = new URL(source);
			bmp = ImageDownloader.download(url);
		} catch (MalformedURLException e) {
			// Not a URL: fall back to a local drawable resource of that name
			Logger2.debug("Exception: " + e.getMessage());
			// getIdentifier returns 0 when no drawable of that name exists in the app's package.
			int bitmapID = this.getResources().getIdentifier(source, "drawable", this.getContext().getPackageName());
			if (bitmapID != 0) {
				bmp = BitmapUtils.decode(this.getResources(), bitmapID);
			} else {
				bmp = null;
				Logger2.debug("Exception: "+ "Local resource not found: " + source);
			}
		}

		return bmp;
	}

	/*
	 * Builds the pending text for the given state key and applies its color and font spans.
	 */
	public final void applySpans(Map map, String key){
		// The map is one state's attribute entry, with that state's text under the state's own
		// key; when the text is absent, the spans below go onto pendingText from an earlier entry
		// in the same pass, or nowhere if there is none.
		if(map.get(key) != null && map.size() > 0){
			pendingText = new SpannableString((String)map.get(key));
		}
		if(map.get("color") != null) {
			if(pendingText != null) {
				// Each span covers the whole text, and SPAN_INCLUSIVE_INCLUSIVE stretches it over
				// text inserted at either end.
				pendingText.setSpan(new ForegroundColorSpan(((Integer) map.get("color")).intValue()), 0, pendingText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
		}
		if(map.get("backgroundColor") != null) {
			if(pendingText != null) {
				pendingText.setSpan(new BackgroundColorSpan(((Integer) map.get("backgroundColor")).intValue()), 0, pendingText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
		}
		// The state's font name and size sit in the map itself, keyed by TextAttribute.
		if(map.get(TextAttribute.FONT) != null) {
			if(pendingText != null) {
				if(map.get(TextAttribute.FONT) != null) {
					final Typeface typeface = OptFactor.resolveTypeface((String)map.get(TextAttribute.FONT));
					pendingText.setSpan(new MetricAffectingSpan() {
						@Override
						public void updateMeasureState(TextPaint paint) {
							paint.setTypeface(typeface);
						}

						@Override
						public void updateDrawState(TextPaint paint) {
							paint.setTypeface(typeface);
						}
					}, 0, pendingText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
				// The size is read only inside the font check, so a size without a font name is
				// ignored; the true flag makes the size density-independent pixels.
				if(map.get(TextAttribute.SIZE) != null) {
					pendingText.setSpan(new AbsoluteSizeSpan(((Integer) map.get(TextAttribute.SIZE)).intValue(), true), 0, pendingText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
			}
		}
	}

	/**
	 * Restores the values saved by saveDefaultStyleAttributes; after the one-argument constructor
	 * they were never saved and hold Java field defaults.
	 */
	public final void resetToDefaults() {
		setBackground(defaultBackground);
		setGravity(defaultGravity);
		setText(defaultText);
		setTextColor(defaultTextColor);
		setTypeface(defaultTypeface);
		// getTextSize() reports pixels, so restore it in pixels
		setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)defaultTextSize);
	}
}
