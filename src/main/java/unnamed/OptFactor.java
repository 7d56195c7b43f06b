/*
 * Reads the display styling of a view from the factor's JSON data object: text, colours, fonts,
 * alignment, placeholder, and per-state button text, colours and images for the states normal,
 * highlighted, selected and disabled. These become maps, Android colour ints and typefaces.
 * Building a factor through a data constructor calls reset(), which zeroes the download counters
 * and runs processImageDownloads. That method gathers image URLs, records each in the shared
 * experiment cache under cacheKey, and starts a download only for URLs not already recorded there;
 * isReady then compares completed against started downloads. fromFactors merges the data of
 * several factors into one new factor and records where each supported view property came from.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.calnenix.mobile.analytics.WTOptButton;
import com.calnenix.mobile.analytics.WTOptEditText;
import com.calnenix.mobile.analytics.WTOptTextView;

import java.awt.font.TextAttribute;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptFactor extends BaseFactor{
    /**
     * Count of downloads started by processImageDownloads. It is raised only for strings that form
     * a valid URL and that this factor claimed in the cache, just before the download is started.
     */
    public int downloadCount = 0;
    /**
     * Raised by the download callback through incrementCompleted, only when a download reports
     * success; isReady compares it with downloadCount.
     */
    public int completedDownloads = 0;

    /**
     * Filled only by fromFactors and null for factors built by the data constructors. It is keyed
     * by property name, and each value holds projectTypeID, factorID, wtIdentifier, property,
     * projectID, testID and experimentID.
     */
    public Map<String, Map<String, Object>> propertyMetadata;
    // Button text properties
    public LinkedHashMap<String, String> buttonTexts;
    // Button text color properties
    public LinkedHashMap<String, Integer> buttonColors;

    /**
     * Leaves data unset and does not call reset(), so no downloads start. fromFactors relies on
     * this and assigns data after merging; both counters stay 0, so isReady reports true.
     */
    public OptFactor() {
    }

    /**
     * cacheKey must be set before reset(), because processImageDownloads records URLs in the
     * experiment cache under this key.
     */
    public OptFactor(JSONObject data, String factorID, String wtIdentifier, String sharedCacheKey){
        super(data, factorID, wtIdentifier);
        cacheKey = sharedCacheKey;
        reset();
    }

    /**
     * Sets the base fields directly instead of through the superclass constructor, adding the
     * numeric id. As in the other constructor, cacheKey is set before reset() so downloads are
     * claimed under the right key.
     */
    public OptFactor(JSONObject data, String factorID, long id, String wtIdentifier, String sharedCacheKey){
        this.factorId = factorID;
        this.data = data;
        this.id = id;
        this.wtIdentifier = wtIdentifier;

        cacheKey = sharedCacheKey;

        reset();
    }

    /**
     * Converts the object recursively: nested arrays become lists and nested objects become maps,
     * so {"a":[1,{"b":2}]} becomes {a=[1,{b=2}]}. The result is a HashMap, so key order is not
     * kept. JSONObject.NULL values are non-null sentinels, so they pass the check and are stored
     * as the sentinel.
     */
    public static Map<String, Object> jsonObjectToMap(JSONObject jsonObject) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.get(key);
            if (value != null) {
                if (value instanceof JSONArray) {
                    value = jsonArrayToList((JSONArray) value);
                }
                else if (value instanceof JSONObject) {
                    value = jsonObjectToMap((JSONObject) value);
                }
                map.put(key, value);
            }
        }
        return map;
    }


    /**
     * Array counterpart of jsonObjectToMap, with the same recursion on nested values. A
     * JSONException from any element, including one thrown inside a nested object, is logged and
     * the whole result becomes null rather than a partial list. Callers here check for that null.
     */
    public static List<Object> jsonArrayToList(JSONArray jsonArray) {
        List<Object> list = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                Object value = jsonArray.get(i);
                if (value != null) {
                    if (value instanceof JSONArray) {
                        value = jsonArrayToList((JSONArray) value);
                    }
                    else if (value instanceof JSONObject) {
                        value = jsonObjectToMap((JSONObject) value);
                    }
                    list.add(value);
                }
            }
            return list;
        } catch (JSONException e) {
            Logger2.log("toAttributesMapList JSONException:" + e.getMessage());
        }
        return null;
    }

    // The factor is ready once every started image download has completed
    @Override
    public boolean isReady(){
        // A factor with no image downloads has 0 == 0 and is ready at once. A failed download
        // never raises completedDownloads, so the counts stay unequal.
        boolean completed = (completedDownloads == downloadCount);
        if(completed) {
            // Posted on every call that finds the counts equal, not only the first, so repeated
            // polling posts the notification repeatedly.
            WTOptManager.getInstance().sendNotification("WTFactorIsReady", this);
        }
        return completed;
    }

    public String getText() {
        if (!isDataObject()) return null;

        try {
            JSONObject dict = getData();
            if (dict.has("text") &&
                    dict.get("text") != null) {
                Object txt = dict.get("text");
                // A non-string value is turned into text with String.valueOf, so a number 42 is
                // returned as "42".
                if (txt instanceof  String) return txt.toString();
                return String.valueOf(txt);
            }
        } catch (JSONException e) {
            Logger2.log("text JSONException:" + e.getMessage());
        }
        return null;
    }

    /**
     * Returns a map only when both text and baseAttributes are present: text under "text",
     * baseAttributes converted to a map, and the optional attributes array as a list. Text without
     * baseAttributes returns null.
     */
    public Map<String, Object> getAttributedText() {
        Map<String, Object> attributedText = new HashMap<>();
        if (!isDataObject()) return null;

        String text = getText();
        if (text == null) return null;

        try {
            JSONObject dict = getData();
            if (dict.has("baseAttributes")) {
                Map<String, Object> attributedDictionary = toAttributesMap(dict.getJSONObject("baseAttributes"));
                if (dict.has("attributes")) {
                    JSONArray dictAttrs = dict.getJSONArray("attributes");
                    // jsonArrayToList returns null on a conversion error, so the "attributes"
                    // entry can hold null.
                    attributedText.put("attributes", jsonArrayToList(dictAttrs));
                }

                attributedText.put("text", this.getText());
                attributedText.put("baseAttributes", attributedDictionary);
                return attributedText;
            }
        } catch (JSONException e) {
            Logger2.log("attributedText get data JSONException:" + e.getMessage());
        }
        return null;
    }

    /**
     * Returns null only for the JSONObject.NULL sentinel (a reference comparison); any other
     * object is converted recursively by jsonObjectToMap.
     */
    public static Map<String, Object> toAttributesMap(JSONObject json) throws JSONException {
        return JSONObject.NULL != json ? jsonObjectToMap(json) : null;
    }

    /**
     * Returns 0 when the key is absent, the data is not an object, or the colour is not valid hex.
     * Because "#00000000" also parses to 0, a fully transparent colour cannot be told apart from a
     * missing one.
     */
    public int getTextColor() {
        if (!isDataObject()) return 0;
        try {
            JSONObject dict = getData();
            if (dict.has("color")) {
                return parseHexColor(dict.getString("color"));
            }
        } catch (JSONException e) {
            Logger2.log("textColor JSONException:" + e.getMessage());
        } catch (Exception e) {
            Logger2.log("textColor exception:" + e.getMessage());
        }
        return 0;
    }

    /**
     * Delegates to fontForKey. It gives null when "font" is absent or not an object, and also when
     * fontName or fontSize is missing, because the JSONException is logged here.
     */
    public Map<TextAttribute, Object> getFont() {
        if (!isDataObject()) return null;
        try {
            JSONObject dict = getData();
            return fontForKey("font", dict);
        } catch (JSONException e) {
            Logger2.log("font JSONException:" + e.getMessage());
        }
        return null;
    }

    public String getPlaceholder() {
        if (!isDataObject()) return null;
        try {
            JSONObject dict = getData();
            // getString throws when "placeholder" is absent; the exception is logged and null is
            // returned.
            return dict.getString("placeholder");
        } catch (JSONException e) {
            Logger2.log("placeholder JSONException:" + e.getMessage());
        }
        return null;
    }

    /**
     * Only left, center or right are accepted, compared without case. Any other value, a missing
     * key or a parse error yields "left". An accepted value is returned as written, so "CENTER"
     * stays upper case.
     */
    public String getTextAlignment() {
        if (!isDataObject()) return "left";
        String alignment = "left";
        try {
            JSONObject dict = getData();
            if (dict != null && dict.has("textAlignment")) {
                String align = dict.getString("textAlignment");
                if (align != null && (align.equalsIgnoreCase("left") || align.equalsIgnoreCase("center") || align.equalsIgnoreCase("right"))) {
                    alignment = align;
                }
            }
        } catch (JSONException e) {
            Logger2.log("textAlignment JSONException:" + e.getMessage());
        }
        return alignment;
    }

    // backgroundColor in styling
    public int getBackgroundColor() {
        if (!isDataObject()) return 0;
        try {
            JSONObject dict = getData();
            // A missing backgroundColor makes getString throw, so the method logs and returns 0,
            // as it also does for an invalid hex string.
            String backgroundColor = dict.getString("backgroundColor");
            return parseHexColor(backgroundColor);
        } catch (JSONException e) {
            Logger2.log("backgroundColor JSONException:" + e.getMessage());
        } catch (Exception e) {
            Logger2.log("backgroundColor exception:" + e.getMessage());
        }
        return 0;
    }

    /**
     * For each of the four states present under buttonBackgroundImage, the state's object is run
     * through AttributeParser.parse and stored under the state name.
     */
    public HashMap<String, Object> getBackgroundImageDictionary() {
        if (!isDataObject()) return null;
        Map<String, Object> backgroundImageDic = new LinkedHashMap<>();
        try {
            JSONObject dict = getData();
            if (dict != null && dict.has("buttonBackgroundImage")) {
                JSONObject buttonBackgroundImage = dict.getJSONObject("buttonBackgroundImage");
                if (buttonBackgroundImage == null) return null;
                // "normal"
                if (buttonBackgroundImage.has("normal")) {
                    JSONObject normalImageData = buttonBackgroundImage.getJSONObject("normal");
                    Map<String, Object> normalImageDic = AttributeParser.parse(normalImageData);
                    backgroundImageDic.put("normal", normalImageDic);
                }
                // "highlighted"
                if (buttonBackgroundImage.has("highlighted")) {
                    JSONObject highlightedImageData = buttonBackgroundImage.getJSONObject("highlighted");
                    Map<String, Object> highlightedImageDic = AttributeParser.parse(highlightedImageData);
                    backgroundImageDic.put("highlighted", highlightedImageDic);
                }
                // "selected"
                if (buttonBackgroundImage.has("selected")) {
                    JSONObject selectedImageData = buttonBackgroundImage.getJSONObject("selected");
                    Map<String, Object> selectedImageDic = AttributeParser.parse(selectedImageData);
                    backgroundImageDic.put("selected", selectedImageDic);
                }
                // "disabled"
                if (buttonBackgroundImage.has("disabled")) {
                    JSONObject disabledImageData = buttonBackgroundImage.getJSONObject("disabled");
                    Map<String, Object> disabledImageDic = AttributeParser.parse(disabledImageData);
                    backgroundImageDic.put("disabled", disabledImageDic);
                }

                // The LinkedHashMap can be cast to HashMap because it is a subclass; insertion
                // order normal, highlighted, selected, disabled is kept. No state present gives
                // null instead of an empty map.
                return (backgroundImageDic.size() == 0)? null : (HashMap<String, Object>) backgroundImageDic;
            }
        } catch (JSONException e) {
            Logger2.log("backgroundImageDictionary JSONException:" + e.getMessage());
        }
        return null;
    }

    /**
     * Builds one entry per state present in buttonImage. Each holds a one-entry map keyed by the
     * same state, with the image string lowercased: {"normal":"Btn.PNG"} becomes
     * {normal={normal=btn.png}}. processImageDownloads downloads the URL in its original case.
     */
    public HashMap<String, Object> getButtonImageDictionary() {
        if (!isDataObject()) return null;
        Map<String, Object> buttonImageDic = new LinkedHashMap<>();
        try {
            JSONObject dict = getData();
            if (dict != null && dict.has("buttonImage")) {
                JSONObject buttonImage = dict.getJSONObject("buttonImage");
                if (buttonImage == null) return null;
                // "normal"
                if (buttonImage.has("normal")) {
                    String normalImage = buttonImage.getString("normal");
                    HashMap<String, String> normalImageDic = new HashMap<>();
                    normalImageDic.put("normal", normalImage.toLowerCase());
                    buttonImageDic.put("normal", normalImageDic);
                }
                // "highlighted"
                if (buttonImage.has("highlighted")) {
                    String highlightedImage = buttonImage.getString("highlighted");
                    HashMap<String, String> highlightedImageDic = new HashMap<>();
                    highlightedImageDic.put("highlighted", highlightedImage.toLowerCase());
                    buttonImageDic.put("highlighted", highlightedImageDic);
                }
                // "selected"
                if (buttonImage.has("selected")) {
                    String selectedImage = buttonImage.getString("selected");
                    HashMap<String, String> selectedImageDic = new HashMap<>();
                    selectedImageDic.put("selected", selectedImage.toLowerCase());
                    buttonImageDic.put("selected", selectedImageDic);
                }
                // "disabled"
                if (buttonImage.has("disabled")) {
                    String disabledImage = buttonImage.getString("disabled");
                    HashMap<String, String> disabledImageDic = new HashMap<>();
                    disabledImageDic.put("disabled", disabledImage.toLowerCase());
                    buttonImageDic.put("disabled", disabledImageDic);
                }

                return (buttonImageDic.size() == 0)? null : (HashMap<String, Object>)buttonImageDic;
            }
        } catch (JSONException e) {
            Logger2.log("imageDictionary JSONException:" + e.getMessage());
        }
        return null;
    }

    /**
     * Null unless this factor came from fromFactors.
     */
    public Map<String, Map<String, Object>> getPropertyMetadata() {
        return propertyMetadata;
    }

    /**
     * Applies corner radius, border colour and border width from the keyPaths object to the
     * drawable. A missing keyPaths object throws a JSONException, which is printed, and nothing is
     * applied.
     */
    public void applyLayerStyle(GradientDrawable bg) {
        try {
            JSONObject keyPaths = getData().getJSONObject("keyPaths");
            Iterator<String> iterator = keyPaths.keys();
            String borderColor = null;
            Object borderWidth = null;
            // Corner radius is set as soon as its key is met. Colour and width are only collected
            // here so the stroke can be set after the loop, whatever order the keys arrive in.
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = keyPaths.get(key);
                switch (key) {
                    case "layer.borderColor":
                        borderColor = String.valueOf(value);
                        break;
                    case "layer.borderWidth":
                        borderWidth = value;
                        break;
                    case "layer.cornerRadius":
                        // The value passes through its string form, so a number 8 becomes "8" and
                        // then 8.0f.
                        bg.setCornerRadius(Float.valueOf(String.valueOf(value)));
                        break;
                }
            }

            if (borderColor != null && borderWidth != null) {
                // The stroke is applied only when both colour and width are present. A decimal
                // width is cut to whole pixels. Color.parseColor takes
                // the colour as written, without the RGBA-to-ARGB reordering done by
                // parseHexColor.
                bg.setStroke(((Number) borderWidth).intValue(), Color.parseColor(borderColor));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses post-increment, so the value returned is the count before the increment.
     */
    public static int incrementCompleted(OptFactor optFactor) {
        return optFactor.completedDownloads++;
    }

    /**
     * Every getter checks this first; a factor whose data is not a JSONObject yields null, 0 or
     * "left" from its accessors.
     */
    public final boolean isDataObject() {
        return data instanceof JSONObject;
    }

    /**
     * Counters must be zeroed before processImageDownloads, which raises downloadCount for each
     * download it starts.
     */
    public final void reset() {
        downloadCount = 0;
        completedDownloads = 0;

        processImageDownloads();
    }

    /**
     * Gathers distinct URL strings: the plain strings under buttonImage and the "name" of each
     * state object under buttonBackgroundImage, at most eight in all. The contains check removes
     * duplicates; if normal and selected name the same URL, it is downloaded once.
     */
    public final void processImageDownloads() {
        if (!isDataObject()) return;
        List<String> imageDownloads = new ArrayList<>();
        JSONObject dataDictionary = getData();
        if (dataDictionary == null) {
            Logger2.log("processImageDownloads, data is null.");
        }
        else {
            if (dataDictionary.has("buttonImage")) {
                // A single try covers all buttonImage states, so a JSONException on one state
                // skips the buttonImage states after it.
                try {
                    JSONObject buttonImages = dataDictionary.getJSONObject("buttonImage");
                    if (buttonImages == null){
                        Logger2.error("processImageDownloads, buttonImage data is null.");
                        return;
                    }

                    if (buttonImages.has("normal")) {
                        if (!imageDownloads.contains(buttonImages.getString("normal")))
                            imageDownloads.add(buttonImages.getString("normal"));
                    }

                    if (buttonImages.has("selected")) {
                        if (!imageDownloads.contains(buttonImages.getString("selected")))
                            imageDownloads.add(buttonImages.getString("selected"));
                    }

                    if (buttonImages.has("highlighted")) {
                        if (!imageDownloads.contains(buttonImages.getString("highlighted")))
                            imageDownloads.add(buttonImages.getString("highlighted"));
                    }

                    if (buttonImages.has("disabled")) {
                        if (!imageDownloads.contains(buttonImages.getString("disabled")))
                            imageDownloads.add(buttonImages.getString("disabled"));
                    }
                }
                catch (JSONException ex) {
                    Logger2.log("processImageDownloads, get buttonImage exception:" + ex.getMessage());
                }
            }

            if (dataDictionary.has("buttonBackgroundImage")) {
                try {
                    JSONObject buttonBackgroundImages = dataDictionary.getJSONObject("buttonBackgroundImage");
                    if (buttonBackgroundImages.has("normal")) {
                        // Each background state has its own try, so a malformed state is logged
                        // and the remaining states are still read.
                        try {
                            JSONObject normalImage = buttonBackgroundImages.getJSONObject("normal");
                            if (normalImage != null &&
                                    normalImage.has("name")) {
                                if (!imageDownloads.contains(normalImage.getString("name")))
                                    imageDownloads.add(normalImage.getString("name"));
                            }
                        }
                        catch (JSONException ex) {
                            Logger2.log("processImageDownloads, get normal exception:" + ex.getMessage());
                        }
                    }

                    if (buttonBackgroundImages.has("selected")) {
                        try {
                            JSONObject selectedImage = buttonBackgroundImages.getJSONObject("selected");
                            if (selectedImage != null &&
                                    selectedImage.has("name")) {
                                if (!imageDownloads.contains(selectedImage.getString("name")))
                                    imageDownloads.add(selectedImage.getString("name"));
                            }
                        }
                        catch (JSONException ex) {
                            Logger2.log("processImageDownloads, get selected exception:" + ex.getMessage());
                        }
                    }

                    if (buttonBackgroundImages.has("highlighted")) {
                        try {
                            JSONObject highlightedImage = buttonBackgroundImages.getJSONObject("highlighted");
                            if (highlightedImage != null &&
                                    highlightedImage.has("name")) {
                                if (!imageDownloads.contains(highlightedImage.getString("name")))
                                    imageDownloads.add(highlightedImage.getString("name"));
                            }
                        }
                        catch (JSONException ex) {
                            Logger2.log("processImageDownloads, get highlighted exception:" + ex.getMessage());
                        }
                    }

                    if (buttonBackgroundImages.has("disabled")) {
                        try {
                            JSONObject disabledImage = buttonBackgroundImages.getJSONObject("disabled");
                            if (disabledImage != null &&
                                    disabledImage.has("name")) {
                                if (!imageDownloads.contains(disabledImage.getString("name")))
                                    imageDownloads.add(disabledImage.getString("name"));
                            }
                        } catch (JSONException ex) {
                            Logger2.log("processImageDownloads, get disabled exception:" + ex.getMessage());
                        }
                    }
                }
                catch (JSONException ex) {
                    Logger2.log("processImageDownloads, get buttonBackgroundImage exception:" + ex.getMessage());
                }
            }

            // Without either key the list is empty, so the cache is not touched.
            if (dataDictionary.has("buttonBackgroundImage") || dataDictionary.has("buttonImage")) {
                ExperimentCache experimentCache = WTOptManager.getInstance().getExperimentCache();
                for (String strUrl : imageDownloads) {
                    // The cache maps cacheKey to a map of URL to an empty-string marker. The first
                    // factor under a key to meet a URL records it and downloads it; later ones
                    // find the marker and skip it. For example, two factors share key K and both
                    // name URL u: the first ends with downloadCount 1, the second with 0 and is
                    // ready at once.
                    Map<String, String> claimedUrls = experimentCache.getCache().get(cacheKey);
                    if (claimedUrls == null) {
                        HashMap<String, String> newClaimedUrls = new HashMap<>();
                        newClaimedUrls.put(strUrl, "");
                        experimentCache.getCache().put(cacheKey, newClaimedUrls);
                    } else {
                        String storedValue = claimedUrls.get(strUrl);
                        if (storedValue == null) {
                            experimentCache.getCache().get(cacheKey).put(strUrl, "");
                        } else {
                            // Another factor already claimed this URL: skip it and go on with
                            // the next one.
                            continue;
                        }
                    }
                    try {
                        // The URL is built before downloadCount is raised, so a malformed string
                        // is logged and not counted. Its marker stays in the cache, though.
                        URL url = new URL(strUrl);
                        downloadCount++;
                        downloadImage(url);
                    } catch (MalformedURLException ex) {
                        Logger2.log("Exception at downloadImageWithURL:" + strUrl + "\n" + ex.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Exceptions thrown while starting the download are logged here; downloadCount has already
     * been raised by then.
     */
    public final void downloadImage(URL url) {
        try {
            startDownload(url);
        } catch (Exception ex) {
            Logger2.log("startDownloadWithURLString exception:" + ex.getMessage());
        }
    }

    public final void startDownload(URL url) {
        // Callback is an inner class of ImageDownloader, so it needs an enclosing instance. The
        // callback refers back to this factor through OptFactor.this.
        ImageDownloader.download(url, new ImageDownloader().new Callback() {
            @Override
            public void onComplete(boolean result) {
                // Only a true result is counted, so a failed download leaves completedDownloads
                // below downloadCount.
                if (result) {
                    incrementCompleted(OptFactor.this);
                }
            }
        });
    }

    public static int parseHexColor(String hexColor) {
        // Source of hex color may have alpha passed at the end. Examples:
        // RGBA Hex -> ARGB Hex; A959B91A -> #1AA959B9
        // RGB Hex -> Android Format; #FFFFFF -> #FFFFFF

        if (hexColor != null) {
            // Input is normalised to upper case with a leading "#", so "a959b91a" and "#A959B91A"
            // are treated alike.
            if (hexColor.substring(0, 1).equals("#")) {
                hexColor = hexColor.toUpperCase();
            } else {
                hexColor = "#" + hexColor.toUpperCase();
            }
        }

        // Confirm valid hex number; min length is 7 and max length is 9
        if(hexColor == null || !hexColor.matches("^#[A-F0-9]{6,8}")) return 0;
        // The pattern allows 6 to 8 digits, but only 6 (length 7) and 8 (length 9) are converted.
        // Seven digits such as "#1234567" pass the pattern and fall through to 0.
        int length = hexColor.length();
        // Example with alpha last: "ff000080" becomes "#FF000080", which is reordered to
        // "#80FF0000", a half-transparent red.
        if (length == 7) {
            // Is plain RGB format, just use default
            return Color.parseColor(hexColor);
        } else if (length == 9) {
            // Is RGBA format, reorder to ARGB before passing
            return Color.parseColor("#" + hexColor.substring(7, 9) + hexColor.substring(1, 7));
        }

        // 0 is returned for every rejected input, the same int as fully transparent black.
        return 0;
    }

    /**
     * Resolve typeface from given name
     * @param fontName Font name
     * @return Typeface with given name or default typeface
     */
    public static Typeface resolveTypeface(String fontName) {
        // First try to resolve built-in fonts
        Typeface typeface = null;

        // fontName must not be null. Other names are looked up in the assets' fonts folder.
        switch (fontName.toUpperCase()) {
            // Built-in names match without case, so "serif" gives Typeface.SERIF; any other name
            // leaves typeface null for the asset lookup below.
            case "MONOSPACE":
                typeface = Typeface.MONOSPACE;
                break;
            case "SERIF":
                typeface = Typeface.SERIF;
                break;
            case "SANS_SERIF":
                typeface = Typeface.SANS_SERIF;
                break;
            default:
                typeface = null;
        }

        if (typeface == null) {
            try {
                // The asset path uses the lowercased name, so "Roboto-Bold" is looked up as
                // fonts/roboto-bold.ttf. Any exception, including a missing file, falls back to
                // Typeface.DEFAULT.
                typeface = Typeface.createFromAsset(WTOptManager.getContext().getAssets(), "fonts/" + fontName.toLowerCase() + ".ttf");
            } catch (Exception e) {
                Logger2.log("Font typeface " + fontName  + " not found in assets.");
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }

    /**
     * True only when both hold: the view is a WTOptButton, WTOptTextView or WTOptEditText, and the
     * key is one of the eleven names listed. Keys such as keyPaths, attributes, buttonAttributes
     * and buttonBaseAttributes are not listed, so fromFactors records no metadata for them.
     */
    public static boolean isWtViewProperty(View view, String propertyKey) {
        List<String> wtViewProperties = new ArrayList<>();
        wtViewProperties.add("buttonText");
        wtViewProperties.add("backgroundColor");
        wtViewProperties.add("font");
        wtViewProperties.add("color");
        wtViewProperties.add("buttonColor");
        wtViewProperties.add("buttonImage");
        wtViewProperties.add("buttonBackgroundImage");
        wtViewProperties.add("baseAttributes");
        wtViewProperties.add("textAlignment");
        wtViewProperties.add("text");
        wtViewProperties.add("placeholder");

        return (view instanceof WTOptButton || view instanceof WTOptTextView || view instanceof WTOptEditText) && wtViewProperties.contains(propertyKey);
    }

    /**
     * Merges the data of all factors into one new factor; a key seen again overwrites the earlier
     * value and metadata, so the last factor wins. For example, A{text:"Hi"} and
     * B{text:"Hello",color:"#FF0000"} give {text:"Hello",color:"#FF0000"}, with text metadata from
     * B. An empty list gives empty data and metadata.
     */
    public static OptFactor fromFactors(ArrayList<BaseFactor> factors, View view){
        if (factors == null) {
            return null;
        }
        OptFactor propertiesFactor = new OptFactor();
        JSONObject data = new JSONObject();

        propertiesFactor.propertyMetadata = new HashMap<>();
        for (BaseFactor factor : factors) {
            Iterator<String> iterator = factor.getData().keys();
            while (iterator.hasNext()) {
                try {
                    String factorKey = iterator.next();
                    // Any JSONException while copying a key abandons the whole merge and returns
                    // null, not a partial factor.
                    data.put(factorKey, factor.getData().get(factorKey));
                    if (isWtViewProperty(view, factorKey)) {
                        Map<String, Object> metaDataMap = new HashMap<>();
                        metaDataMap.put("projectTypeID", factor.experiment.projectTypeId);
                        metaDataMap.put("factorID", factor.factorId);
                        metaDataMap.put("wtIdentifier", factor.wtIdentifier);
                        metaDataMap.put("property", factorKey);
                        metaDataMap.put("projectID", factor.experiment.projectId);
                        metaDataMap.put("testID", factor.experiment.testId);
                        metaDataMap.put("experimentID", factor.experiment.experimentId);
                        propertiesFactor.propertyMetadata.put(factorKey, metaDataMap);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        // Data is assigned only after the merge. reset() is not called, so the merged factor
        // starts no downloads and has no cacheKey.
        propertiesFactor.data = data;
        return propertiesFactor;
    }

    /**
     * Builds one map per state. Each map combines the state's base attributes (colours and font
     * entries from buildAttributes), the state's text under a key equal to the state name, and any
     * non-empty buttonAttributes list. Requires button text and a buttonBaseAttributes object.
     * States that end up empty are left out.
     */
    public Map<String, Object> getButtonAttributedText() {
        if (!isDataObject())
            return null;

        // Besides the null check, this call refreshes the cached buttonTexts map.
        if (getButtonTextMap() == null) return null;

        HashMap<String, Object> result = new HashMap<>();

        try {
            JSONObject dic = super.getData();
            if (dic == null || !dic.has("buttonBaseAttributes")) return null;
            JSONObject buttonBaseAttributes = dic.getJSONObject("buttonBaseAttributes");
            if (buttonBaseAttributes == null) return null;

            HashMap<Object, Object> normalAttributes = new HashMap<>();
            HashMap<Object, Object> highlightedAttributes = new HashMap<>();
            HashMap<Object, Object> selectedAttributes = new HashMap<>();
            HashMap<Object, Object> disabledAttributes = new HashMap<>();
            JSONObject buttonAttributes = null;
            if (dic.has("buttonAttributes")){
                buttonAttributes = dic.getJSONObject("buttonAttributes");
            }

            // attributesForKey is called twice per state, once to test and once to use. A state
            // missing from buttonBaseAttributes is logged on the first call and then skipped.
            if (attributesForKey("normal", buttonBaseAttributes) != null){
                normalAttributes.putAll(attributesForKey("normal", buttonBaseAttributes));
            }
            // getButtonTextForState falls back to the normal text. With buttonText {normal:"Buy"}
            // the highlighted map still gets highlighted=Buy, so each state gets an entry whenever
            // normal text exists.
            if (getButtonTextForState("normal") != null){
                normalAttributes.put("normal", getButtonTextForState("normal"));
            }

            if (attributesForKey("highlighted", buttonBaseAttributes) != null){
                highlightedAttributes.putAll(attributesForKey("highlighted", buttonBaseAttributes));
            }
            if (getButtonTextForState("highlighted") != null){
                highlightedAttributes.put("highlighted", getButtonTextForState("highlighted"));
            }

            if (attributesForKey("selected", buttonBaseAttributes) != null){
                selectedAttributes.putAll(attributesForKey("selected", buttonBaseAttributes));
            }
            if (getButtonTextForState("selected") != null){
                selectedAttributes.put("selected", getButtonTextForState("selected"));
            }

            if (attributesForKey("disabled", buttonBaseAttributes) != null){
                disabledAttributes.putAll(attributesForKey("disabled", buttonBaseAttributes));
            }
            if (getButtonTextForState("disabled") != null){
                disabledAttributes.put("disabled", getButtonTextForState("disabled"));
            }

            if (buttonAttributes != null) {
                JSONArray normalButtonAttributesArray, highlightedButtonAttributesArray, selectedButtonAttributesArray, disabledButtonAttributesArray;
                List<Object> normalButtonAttributesList, highlightedButtonAttributesList, selectedButtonAttributesList, disabledButtonAttributesList;
                if (buttonAttributes.has("normal")) {
                    normalButtonAttributesArray = buttonAttributes.getJSONArray("normal");
                    if (normalButtonAttributesArray != null) {
                        normalButtonAttributesList = jsonArrayToList(normalButtonAttributesArray);
                        // Empty lists, and null from a failed conversion, are not stored. A
                        // non-array value makes getJSONArray throw, which discards the whole
                        // result.
                        if (normalButtonAttributesList != null && normalButtonAttributesList.size() > 0) {
                            normalAttributes.put("buttonAttributes", normalButtonAttributesList);
                        }
                    }
                }
                if (buttonAttributes.has("highlighted")) {
                    highlightedButtonAttributesArray = buttonAttributes.getJSONArray("highlighted");
                    if (highlightedButtonAttributesArray != null) {
                        highlightedButtonAttributesList = jsonArrayToList(highlightedButtonAttributesArray);
                        if (highlightedButtonAttributesList != null && highlightedButtonAttributesList.size() > 0) {
                            highlightedAttributes.put("buttonAttributes", highlightedButtonAttributesList);
                        }
                    }
                }
                if (buttonAttributes.has("selected")) {
                    selectedButtonAttributesArray = buttonAttributes.getJSONArray("selected");
                    if (selectedButtonAttributesArray != null) {
                        selectedButtonAttributesList = jsonArrayToList(selectedButtonAttributesArray);
                        if (selectedButtonAttributesList != null && selectedButtonAttributesList.size() > 0) {
                            selectedAttributes.put("buttonAttributes", selectedButtonAttributesList);
                        }
                    }
                }
                if (buttonAttributes.has("disabled")) {
                    disabledButtonAttributesArray = buttonAttributes.getJSONArray("disabled");
                    if (disabledButtonAttributesArray != null) {
                        disabledButtonAttributesList = jsonArrayToList(disabledButtonAttributesArray);
                        if (disabledButtonAttributesList != null && disabledButtonAttributesList.size() > 0) {
                            disabledAttributes.put("buttonAttributes", disabledButtonAttributesList);
                        }
                    }
                }
            }
            // "normal" attribute
            if (normalAttributes.size() > 0) {
                // States with no attributes, text or list are omitted, so a caller cannot assume
                // all four keys exist.
                result.put("normal", normalAttributes);
            }
            // "highlighted" attribute
            if (highlightedAttributes.size() > 0) {
                result.put("highlighted", highlightedAttributes);
            }
            // "selected" attribute
            if (selectedAttributes.size() > 0) {
                result.put("selected", selectedAttributes);
            }
            // "disabled" attribute
            if (disabledAttributes.size() > 0) {
                result.put("disabled", disabledAttributes);
            }
        } catch (JSONException e) {
            Logger2.log("buttonAttributedText JSONException:" + e.getMessage());
            // Any JSONException above returns null for the whole result rather than the states
            // built so far.
            return null;
        }

        return result;
    }

    /**
     * Checks getButtonTextMap first, which also refreshes the cached map, but reads the text from
     * the JSON itself. buttonText must be a JSONObject; a plain string there yields null.
     */
    public final String getButtonTextForState(String state) throws JSONException {
        if (!isDataObject()) {
            return null;
        }

        if(getButtonTextMap() == null) return null;

        JSONObject dict = getData();

        if  (dict.has("buttonText") && dict.get("buttonText") instanceof JSONObject) {
            JSONObject buttonText = dict.getJSONObject("buttonText");

            // The state's own text is used only if TextUtil.isValid accepts it. Otherwise the
            // normal text is returned, but only when normal is a JSON string.
            if (buttonText.has(state)) {
                String txt = buttonText.getString(state);
                if (TextUtil.isValid(txt)) return txt;
            }

            // make sure there is a normal
            if (buttonText.has("normal") && (buttonText.get("normal") instanceof String)) return buttonText.getString("normal");
        }

        return null;
    }

    /**
     * buttonTexts persists across calls and is never cleared. Each call overwrites the states
     * present, while entries from earlier calls stay. On the first fill, insertion order is
     * normal, highlighted, selected, disabled.
     */
    public HashMap<String, String> getButtonTextMap() {
        if (!isDataObject()) {
            return null;
        }

        if (buttonTexts == null) {
            buttonTexts = new LinkedHashMap<>();
        }

        try {
            JSONObject dict = getData();
            if (dict != null && dict.has("buttonText")) {
                // A buttonText that is not an object throws here. The exception is logged and the
                // method still returns the cached entries, or null if there are none.
                JSONObject buttonText = dict.getJSONObject("buttonText");

                if (buttonText != null) {
                    if (buttonText.has("normal")) {
                        String normalText = buttonText.getString("normal");
                        buttonTexts.put("normal", String.valueOf(normalText));
                    }
                    // "highlighted"
                    if (buttonText.has("highlighted")) {
                        String highlightedText = buttonText.getString("highlighted");
                        buttonTexts.put("highlighted", String.valueOf(highlightedText));
                    }
                    // "selected"
                    if (buttonText.has("selected")) {
                        String selectedText = buttonText.getString("selected");
                        buttonTexts.put("selected", String.valueOf(selectedText));
                    }
                    // "disabled"
                    if (buttonText.has("disabled")) {
                        String disabledText = buttonText.getString("disabled");
                        buttonTexts.put("disabled", String.valueOf(disabledText));
                    }
                }
            }
        } catch (JSONException e) {
            Logger2.log("buttonText JSONException:" + e.getMessage());
        }

        // An empty map is reported as null so callers need only one check.
        return (buttonTexts.size() == 0)? null : buttonTexts;
    }

    /**
     * Same caching as getButtonTextMap, with colours parsed by parseHexColor. Each state has its
     * own try, so a bad value in one state does not stop the others.
     */
    public HashMap<String, Integer> getButtonTextColorMap() {
        if (!isDataObject()) {
            return null;
        }

        if (buttonColors == null) {
            buttonColors = new LinkedHashMap<>();
        }

        try {
            JSONObject dict = getData();
            if (dict != null && dict.has("buttonColor")) {
                JSONObject buttonTextColor = dict.getJSONObject("buttonColor");
                if (buttonTextColor != null) {

                    // "normal"
                    if (buttonTextColor.has("normal")) {
                        try {
                            int normalColor = parseHexColor(buttonTextColor.getString("normal"));
                            // Colours parsing to 0 are dropped, which covers invalid hex and a
                            // fully transparent "#00000000".
                            if (normalColor != 0) {
                                buttonColors.put("normal", normalColor);
                            }
                        } catch (Exception ex) {
                            Logger2.log("parseColor exception:" + ex.getMessage());
                        }
                    }

                    // "highlighted"
                    if (buttonTextColor.has("highlighted")) {
                        try {
                            int highlightedColor = parseHexColor(buttonTextColor.getString("highlighted"));
                            if (highlightedColor != 0) {
                                buttonColors.put("highlighted", highlightedColor);
                            }
                        } catch (Exception ex) {
                            Logger2.log("parseColor exception:" + ex.getMessage());
                        }
                    }

                    // "selected"
                    if (buttonTextColor.has("selected")) {
                        try {
                            int selectedColor = parseHexColor(buttonTextColor.getString("selected"));
                            if (selectedColor != 0) {
                                buttonColors.put("selected", selectedColor);
                            }
                        } catch (Exception ex) {
                            Logger2.log("parseColor exception:" + ex.getMessage());
                        }
                    }

                    // "disabled"
                    if (buttonTextColor.has("disabled")) {
                        try {
                            int disabledColor = parseHexColor(buttonTextColor.getString("disabled"));
                            if (disabledColor != 0) {
                                buttonColors.put("disabled", disabledColor);
                            }
                        } catch (Exception ex) {
                            Logger2.log("parseColor exception:" + ex.getMessage());
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger2.log("buttonTextColor exception:" + e.getMessage());
        }

        // Like the text map, an empty colour map is reported as null.
        return (buttonColors.size() == 0)? null : buttonColors;
    }

    // Get attributes dictionary of a given state in the factor
    public final Map<Object, Object> attributesForKey(String key, JSONObject baseAttributesDict) {
        try {
            JSONObject attributesDictionary = baseAttributesDict.getJSONObject(key);
            if (attributesDictionary == null) {
                Logger2.log("attributesDictionaryForKey key:" + key + ", data is null");
                return null;
            }
            return buildAttributes(attributesDictionary);

        } catch (Exception ex) {
            Logger2.log("attributesDictionaryForKey key:" + key + ", exception:" + ex.getMessage());
            return null;
        }
    }

    /**
     * The map mixes string keys ("color", "backgroundColor") with the TextAttribute keys FONT and
     * SIZE from fontForKey, hence the Object key type.
     */
    public final Map<Object, Object> buildAttributes(JSONObject attributesDictionary) throws JSONException {
        Map<Object, Object> result = new HashMap<Object, Object>();
        // colorForKey gives null only when the key is missing. An invalid value gives 0, which is
        // stored, so {"color":"zz"} yields color=0.
        Integer textColor = colorForKey("color", attributesDictionary);
        if (textColor != null) {
            result.put("color", textColor);
        }
        Integer bgColor = colorForKey("backgroundColor", attributesDictionary);
        if (bgColor != null) {
            result.put("backgroundColor", bgColor);
        }
        // Entries are copied in with putAll rather than nested under "font". A font object lacking
        // fontName or fontSize throws a JSONException, which propagates to the caller.
        Map<TextAttribute, Object> font = fontForKey("font", attributesDictionary);
        if (font != null) {
            result.putAll(font);
        }

        return result;
    }

    /**
     * Needs the key to hold a JSONObject with fontName and fontSize; a missing field throws a
     * JSONException to the caller. An empty name or a size of 0 gives null. getInt truncates a
     * decimal, so a size of 14.5 is stored as 14.
     */
    public final Map<TextAttribute, Object> fontForKey(String key, JSONObject dictionary) throws JSONException {
        if (dictionary.has(key) && (dictionary.get(key) instanceof JSONObject)) {
            JSONObject fontDict = dictionary.getJSONObject(key);
            String fontName = fontDict.getString("fontName");
            int fontSize = fontDict.getInt("fontSize");

            if (!fontName.isEmpty() && fontSize != 0) {
                Map<TextAttribute, Object> attributes = new HashMap<TextAttribute, Object>();
                attributes.put(TextAttribute.FONT, fontName);
                attributes.put(TextAttribute.SIZE, fontSize);
                return attributes;
            }
        }
        return null;
    }

    public final Integer colorForKey(String key, JSONObject attributesDictionary) {
        try {
            // A missing key throws a JSONException, and a value Color.parseColor rejects throws
            // IllegalArgumentException; both give null. Inputs that parseHexColor rejects itself
            // return 0, not null.
            return parseHexColor(attributesDictionary.getString(key));
        } catch (JSONException ex) {
            Logger2.log("colorForKey key:" + key + ", exception:" + ex.getMessage());

            return null;
        } catch (IllegalArgumentException ex) {
            Logger2.log("colorForKey key:" + key + ", exception:" + ex.getMessage());
            return null;
        }
    }

}
