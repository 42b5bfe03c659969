/*
 * Holds one gesture screen's setup: command lists per swipe direction (each with a firm and a
 * light variant), rotate and zoom lists, tap command arrays, labels, images and display options.
 * Touch handling calls a start method, then sendCommandIfNeeded methods with the running value,
 * then a stop method. Each of these skips a null list, and sends for a direction are dropped when
 * image locks for that direction apply. The locks are read lazily from imageLocks and cached.
 * addLabels and addImages turn parallel CSV strings into GestureLabel and GestureImage entries,
 * with positions resolved against the real screen size. updateFrom lays another instance over this
 * one and copies only the values that the other instance has set and that are non-empty.
 */
package com.fenvolia.autotools.gesturesscreen;

import android.graphics.Point;
import android.view.MotionEvent;

import com.fenvolia.common.DimensionUtils;
import com.fenvolia.common.Util;

import java.util.ArrayList;

import callbacks.ClickCallback;

@SuppressWarnings("unused")
public class GestureCommands {
    /**
     * Default for lightThreshold. Because the firm test is a strict greater-than, a pressure of
     * exactly 0.75 still counts as light.
     */
    public static final float LIGHT_TAP_THRESHOLD = 0.75f;
    public static final String NULL_ELEMENT_ID = "AFAIKIKH$)%U(%)$(%)$";
    /**
     * Compared with MotionEvent.getPressure() in the private sendCommandIfNeeded to choose between
     * a direction's firm list and its light list.
     */
    private float lightThreshold = LIGHT_TAP_THRESHOLD;
    private boolean useSizeInsteadOfPressure;
    private boolean keepImagesAspectRatio;
    private int delayNotTouchImage;
    private int delayNotTouchImages;
    private int delayNotTouchLabels;
    private boolean alignLabelsCenter;
    private boolean fullScreen;

    private Integer showLabelsTime;
    private Integer showImageTime;
    private Integer showImagesTime;

    private boolean onlyShowLabelsIfTouched;
    private boolean onlyShowImageIfTouched;
    private boolean onlyShowImagesIfTouched;
    /**
     * Boxed so that null can mean unset. updateFrom copies X and Y only as a pair, when both are
     * non-null in the source.
     */
    private Integer imageInitialX;
    private Integer imageInitialY;
    private float imageInitialRotation;
    private float imageInitialSizeZoom;
    private Float maxPositionUp;
    private Float maxPositionDown;
    private Float maxPositionLeft;
    private Float maxPositionRight;

    private boolean lockDiagonals;

    private String image;
    private String background;
    private String backgroundColor;
    /**
     * Created at construction, so addLabel can append without a null check unless setLabels later
     * replaces the list.
     */
    private ArrayList<GestureLabel> labels = new ArrayList<>();
    /**
     * Left null until getImages first runs, so read it through getImages rather than through the
     * field.
     */
    private ArrayList<GestureImage> images;

    private boolean useHtmlLabels;
    private String commandPrefixGlobal;

    /**
     * setTap turns null into an empty array. The other tap setters below store null as given.
     */
    private String[] tap;

    private String[] longPress;

    private String[] doubleTap;

    private String[] lightTap;
    private String labelsFontFile;
    private String[] lightLongPress;

    /**
     * Each swipe direction has a firm list and a Light list. The send path picks one per event by
     * pressure, while start and stop drive both, so either can be the one that receives commands.
     */
    private GestureCommandList gesturesUp;
    private GestureCommandList gesturesUpLight;

    private GestureCommandList gesturesDown;
    private GestureCommandList gesturesDownLight;

    private GestureCommandList gesturesLeft;
    private GestureCommandList gesturesLeftLight;

    private GestureCommandList gesturesRight;
    private GestureCommandList gesturesRightLight;

    private GestureCommandList gesturesZoom;
    private GestureCommandList gesturesRotateLeft;
    private GestureCommandList gesturesRotateRight;
    /**
     * Directions whose gestures are blocked. The lockImage methods read it once and cache each
     * answer in the Boolean fields below.
     */
    private ArrayList<Directions> imageLocks;

    private ArrayList<Directions> imageSnapBack;

    /**
     * Lazy caches for the lockImage methods, where null means not yet computed. Once set they are
     * never cleared, so a later setImageLocks does not change what those methods return.
     */
    private Boolean lockImageUp;
    private Boolean lockImageDown;
    private Boolean lockImageLeft;
    private Boolean lockImageRight;
    private Boolean lockImageRotate;
    private Boolean lockImageZoom;

    /**
     * Caches on first call whether imageLocks contains Up, then keeps returning that cached value.
     * Down, Left, Right, Rotation and Zoom below follow the same pattern.
     */
    public boolean lockImageUp() {
        if (lockImageUp == null) lockImageUp = getImageLocks().contains(Directions.Up);
        return this.lockImageUp;
    }

    public boolean lockImageDown() {
        if (lockImageDown == null) lockImageDown = getImageLocks().contains(Directions.Down);
        return this.lockImageDown;
    }

    public boolean lockImageLeft() {
        if (lockImageLeft == null) lockImageLeft = getImageLocks().contains(Directions.Left);
        return this.lockImageLeft;
    }

    public boolean lockImageRight() {
        if (lockImageRight == null) lockImageRight = getImageLocks().contains(Directions.Right);
        return this.lockImageRight;
    }

    public boolean lockImageRotate() {
        // A single Rotation lock blocks both sendCommandIfNeededRotateLeft and
        // sendCommandIfNeededRotateRight.
        if (lockImageRotate == null) lockImageRotate = getImageLocks().contains(Directions.Rotation);
        return this.lockImageRotate;
    }

    public boolean lockImageZoom() {
        if (lockImageZoom == null) lockImageZoom = getImageLocks().contains(Directions.Zoom);
        return this.lockImageZoom;
    }

    /**
     * Returns the element at index, or null when index is at or past the end. A null stored in the
     * array looks the same as a missing one.
     */
    private String getIfIndexLowerThanLength(String[] array, int index) {
        if (index < array.length) return array[index];
        return null;
    }

    /**
     * Returns defaultToUse both when index is past the end and when the element itself is null.
     */
    private String getIfIndexLowerThanLength(String[] array, int index, String defaultToUse) {
        String possibleArrayElement = getIfIndexLowerThanLength(array, index);
        if (possibleArrayElement == null) {
            return defaultToUse;
        }
        return possibleArrayElement;
    }

    /**
     * The number of labels comes from the texts list. Ids, x and y are null when their list is
     * shorter. Rotation, background, background colour and time instead repeat the last value
     * seen. Example: texts "A,B,C" with rotations "90,45" gives rotations 90, 45, 45.
     */
    public void addLabels(String ids, String texts, String xs, String ys, String rotations, String backgrounds, String backgroundColors, String times) {
        // With no texts there is nothing to count labels from, so nothing is added.
        if (texts == null) return;
        String[] idArray = Util.splitCsv(ids);
        String[] textArray = Util.splitCsv(texts);
        String[] xArray = Util.splitCsv(xs);
        String[] yArray = Util.splitCsv(ys);
        String[] rotationArray = Util.splitCsv(rotations);
        String[] backgroundArray = Util.splitCsv(backgrounds);
        String[] backgroundColorArray = Util.splitCsv(backgroundColors);
        String[] timeArray = Util.splitCsv(times);

        // These start as null, so labels that come before any given value get null for that
        // attribute.
        String lastRotation = null;
        String lastBackground = null;
        String lastBackgroundColor = null;
        String lastTime = null;
        for (int i = 0; i < textArray.length; i++) {
            String id = getIfIndexLowerThanLength(idArray, i);
            String text = textArray[i];
            String x = getIfIndexLowerThanLength(xArray, i);
            String y = getIfIndexLowerThanLength(yArray, i);

            // The previous value is passed as the fallback, which makes a short list carry its
            // last entry forward to every remaining label.
            lastRotation = getIfIndexLowerThanLength(rotationArray, i, lastRotation);
            lastBackground = getIfIndexLowerThanLength(backgroundArray, i, lastBackground);
            lastBackgroundColor = getIfIndexLowerThanLength(backgroundColorArray, i, lastBackgroundColor);
            lastTime = getIfIndexLowerThanLength(timeArray, i, lastTime);

            addLabel(id, text, x, y, lastRotation, lastBackground, lastBackgroundColor, lastTime);
        }
    }

    /**
     * The number of images comes from the paths list. Unlike addLabels, missing rotation and size
     * entries are not carried forward, and each one is passed as null.
     */
    public void addImages(String ids, String paths, String xs, String ys, String rotations, String maxWidths, String maxHeights) {
        String[] idArray = Util.splitCsv(ids);
        String[] pathArray = Util.splitCsv(paths);

        String[] xArray = Util.splitCsv(xs);
        String[] yArray = Util.splitCsv(ys);
        String[] rotationArray = Util.splitCsv(rotations);
        String[] maxWidthArray = Util.splitCsv(maxWidths);
        String[] maxHeightArray = Util.splitCsv(maxHeights);

        for (int i = 0; i < pathArray.length; i++) {
            String path = pathArray[i];
            String id = getIfIndexLowerThanLength(idArray, i);

            String x = getIfIndexLowerThanLength(xArray, i);
            String y = getIfIndexLowerThanLength(yArray, i);

            String rotation = getIfIndexLowerThanLength(rotationArray, i);
            String maxWidth = getIfIndexLowerThanLength(maxWidthArray, i);
            String maxHeight = getIfIndexLowerThanLength(maxHeightArray, i);

            addImage(id, path, x, y, rotation, maxWidth, maxHeight);
        }
    }


    /**
     * Up and Left pass reverse=true, while Down and Right pass false. All four pass
     * enforceUseSize=false.
     */
    public void sendCommandIfNeededUp(MotionEvent motionEvent, float value) {
        if (lockImageUp()) return;
        sendCommandIfNeeded(motionEvent, this.getGesturesUp(), this.getGesturesUpLight(), value, true, false);
    }

    public void sendCommandIfNeededDown(MotionEvent motionEvent, float value) {
        if (lockImageDown()) return;
        sendCommandIfNeeded(motionEvent, this.getGesturesDown(), this.getGesturesDownLight(), value, false, false);
    }

    public void sendCommandIfNeededLeft(MotionEvent motionEvent, float value) {
        if (lockImageLeft()) return;
        sendCommandIfNeeded(motionEvent, this.getGesturesLeft(), this.getGesturesLeftLight(), value, true, false);
    }

    public void sendCommandIfNeededRight(MotionEvent motionEvent, float value) {
        if (lockImageRight()) return;
        sendCommandIfNeeded(motionEvent, this.getGesturesRight(), this.getGesturesRightLight(), value, false, false);
    }

    /**
     * Rotation has no MotionEvent and no light variant, so the three-argument overload is used.
     * Left passes reverse=false and Right passes reverse=true.
     */
    public void sendCommandIfNeededRotateLeft(float value) {
        if (lockImageRotate()) return;
        sendCommandIfNeeded(this.getGesturesRotateLeft(), value, false);
    }

    public void sendCommandIfNeededRotateRight(float value) {
        if (lockImageRotate()) return;
        sendCommandIfNeeded(this.getGesturesRotateRight(), value, true);
    }

    /**
     * Zoom is the only gesture here that passes enforceUseSize=true.
     */
    public void sendCommandIfNeededZoom(float value) {
        if (lockImageZoom()) return;
        sendCommandIfNeeded(this.getGesturesZoom(), value, false, true);
    }

    /**
     * Uses the firm list when pressure is above lightThreshold, or when the light list is null or
     * empty, and the light list otherwise. Example: threshold 0.75 and pressure 0.5 pick the light
     * list if it has entries, and fall back to the firm list if it is empty.
     */
    private void sendCommandIfNeeded(MotionEvent motionEvent, GestureCommandList list, GestureCommandList lightList, float value, boolean reverse, boolean enforceUseSize) {
        boolean firmPress = motionEvent.getPressure() > getLightThreshold();
        if (firmPress || lightList == null || lightList.getList().size() == 0) {
            sendCommandIfNeeded(list, value, reverse, enforceUseSize);
        } else {
            sendCommandIfNeeded(lightList, value, reverse, enforceUseSize);
        }
    }

    /**
     * Same as the four-argument form with enforceUseSize set to false.
     */
    private void sendCommandIfNeeded(GestureCommandList list, float value, boolean reverse) {
        sendCommandIfNeeded(list, value, reverse, false);
    }

    /**
     * A null list means the gesture is not configured, and the value is ignored.
     */
    private void sendCommandIfNeeded(GestureCommandList list, float value, boolean reverse, boolean enforceUseSize) {
        if (list == null) return;
        list.sendCommandIfNeeded(value, reverse, enforceUseSize);
    }


    /**
     * Null lists are skipped so that directions without commands can still be started.
     */
    private void startGesture(GestureCommandList list) {
        if (list == null) return;
        list.startGesture();
    }

    /**
     * Starts the firm list and the light list together, because which one gets commands is decided
     * per event in sendCommandIfNeeded. The other directions follow the same pattern.
     */
    public void startGestureUp() {
        startGesture(this.getGesturesUp());
        startGestureUpLight();
    }

    public void startGestureDown() {
        startGesture(this.getGesturesDown());
        startGestureDownLight();
    }

    public void startGestureLeft() {
        startGesture(this.getGesturesLeft());
        startGestureLeftLight();
    }

    public void startGestureRight() {
        startGesture(this.getGesturesRight());
        startGestureRightLight();
    }

    private void startGestureUpLight() {
        startGesture(this.getGesturesUpLight());
    }

    private void startGestureDownLight() {
        startGesture(this.getGesturesDownLight());
    }

    private void startGestureLeftLight() {
        startGesture(this.getGesturesLeftLight());
    }

    private void startGestureRightLight() {
        startGesture(this.getGesturesRightLight());
    }

    /**
     * Rotate and zoom have one list each, so only that list is started.
     */
    public void startGestureRotateLeft() {
        startGesture(this.getGesturesRotateLeft());
    }

    public void startGestureRotateRight() {
        startGesture(this.getGesturesRotateRight());
    }

    public void startGestureZoom() {
        startGesture(this.getGesturesZoom());
    }

    /**
     * Stops both variants with the same final value, matching startGestureUp.
     */
    public void stopGestureUp(float currentValue) {
        stopGesture(this.getGesturesUp(), currentValue);
        stopGesture(this.getGesturesUpLight(), currentValue);
    }

    public void stopGestureDown(float currentValue) {
        stopGesture(this.getGesturesDown(), currentValue);
        stopGesture(this.getGesturesDownLight(), currentValue);
    }

    public void stopGestureLeft(float currentValue) {
        stopGesture(this.getGesturesLeft(), currentValue);
        stopGesture(this.getGesturesLeftLight(), currentValue);
    }

    public void stopGestureRight(float currentValue) {
        stopGesture(this.getGesturesRight(), currentValue);
        stopGesture(this.getGesturesRightLight(), currentValue);
    }

    public void stopGestureRotateLeft(float currentValue) {
        stopGesture(this.getGesturesRotateLeft(), currentValue);
    }

    public void stopGestureRotateRight(float currentValue) {
        stopGesture(this.getGesturesRotateRight(), currentValue);
    }

    public void stopGestureZoom(float currentValue) {
        stopGesture(this.getGesturesZoom(), currentValue);
    }

    private void stopGesture(GestureCommandList list, float currentValue) {
        if (list == null) return;
        list.stopGesture(currentValue);
    }

    /**
     * The list comes from the other instance, while the global prefix is read from this one.
     * Because updateFrom copies the other prefix first, that prefix wins when it is set. The
     * prefix is written into the other instance's list object, which is then stored here as the
     * same object.
     */
    private void updateGestureCommandList(GestureCommandList list, ClickCallback callback) {
        String commandPrefixGlobal = getCommandPrefixGlobal();
        // A missing or empty list is skipped so it does not replace one already configured here.
        if (list == null || list.getList().size() == 0) return;
        // A list that already has its own prefix keeps it. Only lists without one inherit the
        // global prefix.
        if ((commandPrefixGlobal != null) && (list.getCommandPrefix() == null)) {
            list.setCommandPrefix(commandPrefixGlobal);
        }
        callback.run(list);
    }

    /**
     * Null or zero-length arrays are skipped, so the matching array already set here is kept.
     */
    private void updateTap(String[] tap, ClickCallback callback) {
        if (tap != null && tap.length > 0)
            callback.run(tap);
    }

    /**
     * x is resolved against the real screen width and y against the real height. Rotation and show
     * time are parsed with null as the fallback. The label is appended to the live list returned
     * by getLabels.
     */
    public void addLabel(String id, String text, String x, String y, String rotation, String background, String backgroundColor, String showTime) {
        Point screenSize = DimensionUtils.getRealScreenSize();

        final Float xNumber = DimensionUtils.parseDimension(x, screenSize.x, true);
        final Float yNumber = DimensionUtils.parseDimension(y, screenSize.y, true);
        Float rotationNumber = Util.parseFloat(rotation, null);
        Integer showTimeNumber = Util.parseInteger(showTime, null);
        getLabels().add(new GestureLabel(id, text, xNumber, yNumber, rotationNumber, background, backgroundColor, showTimeNumber));
    }

    /**
     * An entry without a path is dropped. Max width is resolved against screen width and max
     * height against screen height, the same way as x and y.
     */
    public void addImage(String id, String path, String x, String y, String rotation, String maxWidth, String maxHeight) {
        if (path == null) return;

        Point screenSize = DimensionUtils.getRealScreenSize();

        final Float xNumber = DimensionUtils.parseDimension(x, screenSize.x, true);
        final Float yNumber = DimensionUtils.parseDimension(y, screenSize.y, true);
        Float rotationNumber = Util.parseFloat(rotation, null);
        Float maxWidthNumber = DimensionUtils.parseDimension(maxWidth, screenSize.x, true);
        Float maxHeightNumber = DimensionUtils.parseDimension(maxHeight, screenSize.y, true);
        getImages().add(new GestureImage(id, path, xNumber, yNumber, rotationNumber, maxWidthNumber, maxHeightNumber));
    }

    /**
     * Used for imageLocks and imageSnapBack. Zoom and Rotation stand for the pinch and twist
     * gestures, not screen directions.
     */
    public enum Directions {
        Up,
        Down,
        Left,
        Right,
        Zoom,
        Rotation;

        /**
         * Returns an empty list for null input. Otherwise each CSV token is parsed with
         * Util.parseEnum in order, and duplicates are kept.
         */
        public static ArrayList<Directions> getDirectionsFromCsv(String csv) {
            ArrayList<Directions> directions = new ArrayList<>();
            if (csv == null) return directions;

            String[] directionsArray = Util.splitCsv(csv);
            for (String direction : directionsArray) {
                directions.add(Util.parseEnum(direction, Directions.class));
            }
            return directions;
        }
    }

    /**
     * Overlays gc onto this instance field by field. Taps, gesture lists, image, background,
     * labels and images replace the current value only when gc has a usable one. Fields not
     * handled here, such as lightThreshold, image locks and the delays, are left unchanged.
     */
    public void updateFrom(GestureCommands gc) {
        // This must run before the gesture lists are copied, so updateGestureCommandList sees gc's
        // prefix. Example: this prefix null, gc prefix set, and gc's up list without a prefix
        // leads to that list getting gc's prefix.
        final String commandPrefixGlobal = gc.getCommandPrefixGlobal();
        if (commandPrefixGlobal != null) {
            setCommandPrefixGlobal(commandPrefixGlobal);
        }

        updateTap(gc.getTap(), new ClickCallback<String[]>() {
            @Override
            public void run(String[] array) {
                setTap(array);
            }
        });
        updateTap(gc.getLightTap(), new ClickCallback<String[]>() {
            @Override
            public void run(String[] array) {
                setLightTap(array);
            }
        });
        updateTap(gc.getLongPress(), new ClickCallback<String[]>() {
            @Override
            public void run(String[] array) {
                setLongPress(array);
            }
        });
        updateTap(gc.getLightLongPress(), new ClickCallback<String[]>() {
            @Override
            public void run(String[] array) {
                setLightLongPress(array);
            }
        });
        updateTap(gc.getDoubleTap(), new ClickCallback<String[]>() {
            @Override
            public void run(String[] array) {
                setDoubleTap(array);
            }
        });

        updateGestureCommandList(gc.getGesturesUp(), new ClickCallback<GestureCommandList>() {
            @Override
            public void run(GestureCommandList gestureList) {
                setGesturesUp(gestureList);
            }
        });
        updateGestureCommandList(gc.getGesturesDown(), new ClickCallback<GestureCommandList>() {
            @Override
            public void run(GestureCommandList gestureList) {
                setGesturesDown(gestureList);
            }
        });
        updateGestureCommandList(gc.getGesturesLeft(), new ClickCallback<GestureCommandList>() {
            @Override
            public void run(GestureCommandList gestureList) {
                setGesturesLeft(gestureList);
            }
        });
        updateGestureCommandList(gc.getGesturesRight(), new ClickCallback<GestureCommandList>() {
            @Override
            public void run(GestureCommandList gestureList) {
                setGesturesRight(gestureList);
            }
        });
        updateGestureCommandList(gc.getGesturesUpLight(), new ClickCallback<GestureCommandList>() {
            @Override
            public void run(GestureCommandList gestureList) {
                setGesturesUpLight(gestureList);
            }
        });
        updateGestureCommandList(gc.getGesturesDownLight(), new ClickCallback<GestureCommandList>() {
            @Override
            public void run(GestureCommandList gestureList) {
                setGesturesDownLight(gestureList);
            }
        });
        updateGestureCommandList(gc.getGesturesLeftLight(), new ClickCallback<GestureCommandList>() {
            @Override
            public void run(GestureCommandList gestureList) {
                setGesturesLeftLight(gestureList);
            }
        });
        updateGestureCommandList(gc.getGesturesRightLight(), new ClickCallback<GestureCommandList>() {
            @Override
            public void run(GestureCommandList gestureList) {
                setGesturesRightLight(gestureList);
            }
        });

        updateGestureCommandList(gc.getGesturesZoom(), new ClickCallback<GestureCommandList>() {
            @Override
            public void run(GestureCommandList gestureList) {
                setGesturesZoom(gestureList);
            }
        });
        updateGestureCommandList(gc.getGesturesRotateLeft(), new ClickCallback<GestureCommandList>() {
            @Override
            public void run(GestureCommandList gestureList) {
                setGesturesRotateLeft(gestureList);
            }
        });
        updateGestureCommandList(gc.getGesturesRotateRight(), new ClickCallback<GestureCommandList>() {
            @Override
            public void run(GestureCommandList gestureList) {
                setGesturesRotateRight(gestureList);
            }
        });
        // Copied only when both coordinates are set, so a half-defined position never overwrites a
        // complete one.
        Integer initialX = gc.getImageInitialX();
        Integer initialY = gc.getImageInitialY();
        if (initialX != null && initialY != null) {
            setImageInitialX(initialX);
            setImageInitialY(initialY);
        }

        String image = gc.getImage();
        if (image != null) {
            setImage(image);
        }

        String backgroundColor = gc.getBackgroundColor();
        if (backgroundColor != null) {
            setBackgroundColor(backgroundColor);
        }

        String background = gc.getBackground();
        if (background != null) {
            setBackground(background);
        }

        // Labels and images are replaced as whole lists, not merged, and the list objects are then
        // shared with gc.
        ArrayList<GestureLabel> labels = gc.getLabels();
        if (labels != null && labels.size() > 0) {
            setLabels(labels);
        }

        ArrayList<GestureImage> images = gc.getImages();
        if (images != null && images.size() > 0) {
            setImages(images);
        }
    }

    /**
     * Read on every directional send to split firm presses from light ones.
     */
    public float getLightThreshold() {
        return lightThreshold;
    }

    public void setLightThreshold(float lightThreshold) {
        this.lightThreshold = lightThreshold;
    }

    public GestureCommandList getGesturesUp() {
        return gesturesUp;
    }

    public void setGesturesUp(GestureCommandList gesturesUp) {
        this.gesturesUp = gesturesUp;
    }

    public GestureCommandList getGesturesDown() {
        return gesturesDown;
    }

    public void setGesturesDown(GestureCommandList gesturesDown) {
        this.gesturesDown = gesturesDown;
    }

    public GestureCommandList getGesturesLeft() {
        return gesturesLeft;
    }

    public void setGesturesLeft(GestureCommandList gesturesLeft) {
        this.gesturesLeft = gesturesLeft;
    }

    public GestureCommandList getGesturesRight() {
        return gesturesRight;
    }

    public void setGesturesRight(GestureCommandList gesturesRight) {
        this.gesturesRight = gesturesRight;
    }

    public GestureCommandList getGesturesZoom() {
        return gesturesZoom;
    }

    public void setGesturesZoom(GestureCommandList gesturesZoom) {
        this.gesturesZoom = gesturesZoom;
    }

    public GestureCommandList getGesturesRotateLeft() {
        return gesturesRotateLeft;
    }

    public void setGesturesRotateLeft(GestureCommandList gesturesRotateLeft) {
        this.gesturesRotateLeft = gesturesRotateLeft;
    }

    public GestureCommandList getGesturesRotateRight() {
        return gesturesRotateRight;
    }

    public void setGesturesRotateRight(GestureCommandList gesturesRotateRight) {
        this.gesturesRotateRight = gesturesRotateRight;
    }

    public Integer getImageInitialX() {
        return imageInitialX;
    }

    public void setImageInitialX(Integer imageInitialX) {
        this.imageInitialX = imageInitialX;
    }

    public Integer getImageInitialY() {
        return imageInitialY;
    }

    public void setImageInitialY(Integer imageInitialY) {
        this.imageInitialY = imageInitialY;
    }

    public float getImageInitialRotation() {
        return imageInitialRotation;
    }

    public void setImageInitialRotation(float imageInitialRotation) {
        this.imageInitialRotation = imageInitialRotation;
    }

    public float getImageInitialSizeZoom() {
        return imageInitialSizeZoom;
    }

    public void setImageInitialSizeZoom(float imageInitialSizeZoom) {
        this.imageInitialSizeZoom = imageInitialSizeZoom;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String[] getTap() {
        return tap;
    }

    /**
     * Null becomes an empty array, so getTap never returns null after a set. Before any set it can
     * still return null.
     */
    public void setTap(String[] tap) {
        this.tap = tap;
        if (this.tap == null) this.tap = new String[0];
    }

    public String[] getDoubleTap() {
        return doubleTap;
    }

    public void setDoubleTap(String[] doubleTap) {
        this.doubleTap = doubleTap;
    }

    public String[] getLightTap() {
        return lightTap;
    }

    public void setLightTap(String[] lightTap) {
        this.lightTap = lightTap;
    }

    public String[] getLongPress() {
        return longPress;
    }

    public void setLongPress(String[] longPress) {
        this.longPress = longPress;
    }

    public String[] getLightLongPress() {
        return lightLongPress;
    }

    public void setLightLongPress(String[] lightLongPress) {
        this.lightLongPress = lightLongPress;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * Returns the live list, which addLabel appends to.
     */
    public ArrayList<GestureLabel> getLabels() {
        return labels;
    }

    public void setLabels(ArrayList<GestureLabel> labels) {
        this.labels = labels;
    }

    /**
     * Creates the list on first use, which lets addImage append even when no images were set.
     */
    public ArrayList<GestureImage> getImages() {
        if (images == null) images = new ArrayList<>();
        return images;
    }

    public void setImages(ArrayList<GestureImage> images) {
        this.images = images;
    }

    public boolean isUseHtmlLabels() {
        return useHtmlLabels;
    }

    public void setUseHtmlLabels(boolean useHtmlLabels) {
        this.useHtmlLabels = useHtmlLabels;
    }

    public String getLabelsFontFile() {
        return labelsFontFile;
    }

    public void setLabelsFontFile(String labelsFontFile) {
        this.labelsFontFile = labelsFontFile;
    }

    public GestureCommandList getGesturesUpLight() {
        return gesturesUpLight;
    }

    public void setGesturesUpLight(GestureCommandList gesturesUpLight) {
        this.gesturesUpLight = gesturesUpLight;
    }

    public GestureCommandList getGesturesDownLight() {
        return gesturesDownLight;
    }

    public void setGesturesDownLight(GestureCommandList gesturesDownLight) {
        this.gesturesDownLight = gesturesDownLight;
    }

    public GestureCommandList getGesturesLeftLight() {
        return gesturesLeftLight;
    }

    public void setGesturesLeftLight(GestureCommandList gesturesLeftLight) {
        this.gesturesLeftLight = gesturesLeftLight;
    }

    public GestureCommandList getGesturesRightLight() {
        return gesturesRightLight;
    }

    public void setGesturesRightLight(GestureCommandList gesturesRightLight) {
        this.gesturesRightLight = gesturesRightLight;
    }

    public Float getMaxPositionUp() {
        return maxPositionUp;
    }

    public void setMaxPositionUp(Float maxPositionUp) {
        this.maxPositionUp = maxPositionUp;
    }

    public Float getMaxPositionDown() {
        return maxPositionDown;
    }

    public void setMaxPositionDown(Float maxPositionDown) {
        this.maxPositionDown = maxPositionDown;
    }

    public Float getMaxPositionLeft() {
        return maxPositionLeft;
    }

    public void setMaxPositionLeft(Float maxPositionLeft) {
        this.maxPositionLeft = maxPositionLeft;
    }

    public Float getMaxPositionRight() {
        return maxPositionRight;
    }

    public void setMaxPositionRight(Float maxPositionRight) {
        this.maxPositionRight = maxPositionRight;
    }

    public Integer getShowLabelsTime() {
        return showLabelsTime;
    }

    public void setShowLabelsTime(Integer showTime) {
        this.showLabelsTime = showTime;
    }

    public boolean isOnlyShowLabelsIfTouched() {
        return onlyShowLabelsIfTouched;
    }

    public void setOnlyShowLabelsIfTouched(boolean onlyShowLabelsIfTouched) {
        this.onlyShowLabelsIfTouched = onlyShowLabelsIfTouched;
    }

    public String getCommandPrefixGlobal() {
        return commandPrefixGlobal;
    }

    public void setCommandPrefixGlobal(String commandPrefixGlobal) {
        this.commandPrefixGlobal = commandPrefixGlobal;
    }

    public Integer getShowImageTime() {
        return showImageTime;
    }

    public void setShowImageTime(Integer showImageTime) {
        this.showImageTime = showImageTime;
    }

    public boolean isLockDiagonals() {
        return lockDiagonals;
    }

    public void setLockDiagonals(boolean lockDiagonals) {
        this.lockDiagonals = lockDiagonals;
    }

    public boolean isUseSizeInsteadOfPressure() {
        return useSizeInsteadOfPressure;
    }

    public void setUseSizeInsteadOfPressure(boolean useSizeInsteadOfPressure) {
        this.useSizeInsteadOfPressure = useSizeInsteadOfPressure;
    }

    /**
     * Read by the lockImage methods, which call contains on it directly.
     */
    public ArrayList<Directions> getImageLocks() {
        return imageLocks;
    }

    /**
     * A new value has no effect on any lockImage method that has already been called, because
     * their results are cached.
     */
    public void setImageLocks(ArrayList<Directions> imageLocks) {
        this.imageLocks = imageLocks;
    }

    public boolean isOnlyShowImageIfTouched() {
        return onlyShowImageIfTouched;
    }

    public void setOnlyShowImageIfTouched(boolean onlyShowImageTouched) {
        this.onlyShowImageIfTouched = onlyShowImageTouched;
    }

    /**
     * Only stored and returned in this class.
     */
    public ArrayList<Directions> getImageSnapBack() {
        return imageSnapBack;
    }

    public void setImageSnapBack(ArrayList<Directions> imageSnapBack) {
        this.imageSnapBack = imageSnapBack;
    }

    public boolean isAlignLabelsCenter() {
        return alignLabelsCenter;
    }

    public void setAlignLabelsCenter(boolean alignLabelsCenter) {
        this.alignLabelsCenter = alignLabelsCenter;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public int getDelayNotTouchImage() {
        return delayNotTouchImage;
    }

    public void setDelayNotTouchImage(int delayBeforeUse) {
        this.delayNotTouchImage = delayBeforeUse;
    }

    public Integer getShowImagesTime() {
        return showImagesTime;
    }

    public void setShowImagesTime(Integer showImagesTime) {
        this.showImagesTime = showImagesTime;
    }

    public boolean isOnlyShowImagesIfTouched() {
        return onlyShowImagesIfTouched;
    }

    public void setOnlyShowImagesIfTouched(boolean onlyShowImagesIfTouched) {
        this.onlyShowImagesIfTouched = onlyShowImagesIfTouched;
    }

    public boolean isKeepImagesAspectRatio() {
        return keepImagesAspectRatio;
    }

    public void setKeepImagesAspectRatio(boolean keepImagesAspectRatio) {
        this.keepImagesAspectRatio = keepImagesAspectRatio;
    }

    public int getDelayNotTouchImages() {
        return delayNotTouchImages;
    }

    public void setDelayNotTouchImages(int delayNotTouchImages) {
        this.delayNotTouchImages = delayNotTouchImages;
    }

    public int getDelayNotTouchLabels() {
        return delayNotTouchLabels;
    }

    public void setDelayNotTouchLabels(int delayNotTouchLabels) {
        this.delayNotTouchLabels = delayNotTouchLabels;
    }
}
