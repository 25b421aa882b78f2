/*
 * Runs a floating overlay window from a Service: a draggable icon that expands into a two-column
 * panel of toggle buttons, sliders and a numeric dialog, each of which forwards values to native
 * methods declared at the bottom. onCreate builds a shared GradientDrawable background, starts two
 * repeating main-thread Handler loops (overlay visibility every 1000 ms, coordinate text every 10
 * ms), prepares the dialog and then builds the view tree, whose last step, Functions, fills the
 * columns through the add* helpers. Many public fields are shared state: patches and patches2 are
 * the two columns, linearLayout holds collapsible sub-sections, and textViewf, featureNameExt and
 * txtValue carry the field chosen in addTextField over to the dialog's OK handler. onDestroy stops
 * both loops, releases the sound player and removes the overlay.
 */
package com.belrinia.modmenu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Base64;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.Objects;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
import static android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
import static android.view.WindowManager.LayoutParams.TYPE_PHONE;

/**
 * Most fields are only filled during onCreate, so the touch handling, CordThread and the dialog
 * handlers all rely on onCreate having run its steps in the order shown.
 */
public class FloatingModMenuService extends Service {
    /**
     * textViewf is the label that both the dialog's OK button and the Player Scale slider rewrite;
     * Cord is the coordinate label that CordThread rebuilds on every tick.
     */
    public TextView textViewf, Cord;
    public ImageView startimage;
    public RelativeLayout relativeLayoutpol, mCollapsed;
    public LinearLayout textFieldLayout;
    /**
     * Static fields, so they hold whichever views the most recent initFloating call created; the
     * two columns receive every button, slider and sub-section the add* helpers build.
     */
    public static LinearLayout mMenu, mTitle, patches, patches2, mButtonPanel;
    /**
     * Sub-section containers addressed by index from Functions; slot 0 is never created and stays
     * null, so only indices 1 to 227 hold views, and each starts GONE until a section toggle shows
     * it.
     */
    public LinearLayout[] linearLayout = new LinearLayout[228];
    public View mFloatingView;
    public WindowManager mWindowManager;
    public WindowManager.LayoutParams params;
    public EditText edittextvalue;
    /**
     * edgeWidth starts at 10 to match the stroke set in onCreate; the Edge Color slider reads it
     * so a color change keeps the current width, and the Edge Width slider writes it.
     */
    public int featureNum, edgeWidth = 10;
    public String featureNameExt;
    public EditTextValue txtValue;
    public AlertDialog alert;
    /**
     * soundEnabled gates playSound as a whole; delayed is the short lockout flag that playSound
     * sets and a Handler clears 90 ms later.
     */
    public boolean soundEnabled = true;
    public boolean delayed;
    public MediaPlayer FXPlayer;
    /**
     * A single drawable is mMenu's background; the color and edge sliders mutate it in place, so
     * their changes show on the open panel without a new background being assigned.
     */
    public GradientDrawable bg;
    public Handler handler, handler2;

    // Cord
    public String xC = String.format("%.2f", x());
    /**
     * These initializers call the native coordinate getters while the service object is being
     * constructed, so the native library must already be bound at that point; the strings only
     * seed Cord's first text, and String.format without a locale uses the device default decimal
     * separator.
     */
    public String yC = String.format("%.2f", y());
    public String zC = String.format("%.2f", z());

    /**
     * Empty public no-argument constructor, the form the platform needs to instantiate a Service.
     */
    public FloatingModMenuService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only used in started form.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Gray fill with a 10-pixel yellow stroke; the later background and edge sliders change
        // this same object rather than replacing it.
        bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#2e2e2e"));
        bg.setStroke(10, Color.YELLOW);

        // The Handler is created on the main thread, so Thread() runs on the UI thread and may
        // touch views; the runnable re-posts itself every 1000 ms until onDestroy clears the
        // queue.
        handler = new Handler();
        // post queues the first run instead of calling it now, so it executes after onCreate
        // returns and mFloatingView already exists; Thread() still null-checks it in case the
        // build failed.
        handler.post(new Runnable() {
            public void run() {
                Thread();
                handler.postDelayed(this, 1000);
            }
        });

        // Same self-rescheduling pattern, every 10 ms, for the coordinate label; CordThread uses
        // Cord without a null check, and because post defers the first run, initFloating has
        // already called Functions and so addCord before it fires.
        handler2 = new Handler();
        handler2.post(new Runnable() {
            public void run() {
                CordThread();
                handler2.postDelayed(this, 10);
            }
        });
	    	
        // The dialog is built before initFloating because the Set button made in addTextField
        // calls alert.show() and edittextvalue.setText, and both of those fields are created here.
        initAlertDiag();
        initFloating();
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and adding 0.5 before truncating,
     * which rounds to nearest; with density 2.75, 60 dp gives 165.0 + 0.5 = 165.5, cast to 165.
     */
    public final int dp2px(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Called from the 1-second loop: hides the overlay while Util.isAppBackground() reports true
     * and shows it otherwise; INVISIBLE keeps the window's size and position, so it reappears
     * where it was left.
     */
    public void Thread() {
        if (mFloatingView == null)
            return;
        if (Util.isAppBackground()) {
            mFloatingView.setVisibility(View.INVISIBLE);
        } else {
            mFloatingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the whole view tree rootFrame, then mRootContainer holding mCollapsed (the icon) and
     * mMenu, where mMenu stacks the title, the two scrolling columns and the bottom button panel;
     * it then adds the tree as an overlay window, wires touch and click handling and calls
     * Functions to fill the columns.
     */
    public void initFloating() {
        getAssets();
        FrameLayout rootFrame = new FrameLayout(getBaseContext());
        RelativeLayout mRootContainer = new RelativeLayout(getBaseContext());
        mCollapsed = new RelativeLayout(getBaseContext());
        mMenu = new LinearLayout(getBaseContext());
        patches = new LinearLayout(getBaseContext());
        patches2 = new LinearLayout(getBaseContext());
        mButtonPanel = new LinearLayout(getBaseContext());
        mTitle = new LinearLayout(getBaseContext());

	        // Creates the containers for indices 1 to 227 only; index 0 stays null, so menu code
	        // must use indices from 1 upward.
	        for (int i = 1; i < 228; i++) {
	            linearLayout[i] = new LinearLayout(getBaseContext());
	        }

        rootFrame.setLayoutParams(new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        mRootContainer.setLayoutParams(new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        mCollapsed.setLayoutParams(new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        startimage = new ImageView(getBaseContext());
        startimage.setLayoutParams(new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));

        // The icon starts at 60 dp square; the Size Icon slider later overwrites these same layout
        // params, and its default step also gives 60 dp.
        startimage.getLayoutParams().height = dp2px(60);
        startimage.getLayoutParams().width = dp2px(60);
        startimage.requestLayout();
        startimage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The icon image arrives as a Base64 string from native Icon(), decoded to bytes and then
        // to a bitmap; if the bytes are not a valid image, decodeByteArray returns null and the
        // ImageView shows nothing while still taking touches.
        byte[] b = Base64.decode(Icon(), Base64.DEFAULT);
        startimage.setImageBitmap(BitmapFactory.decodeByteArray(b, 0, b.length));
	        // Alpha 250 of 255 matches step 0 of the Alpha Icon slider.
	        startimage.setImageAlpha(250);
        ((ViewGroup.MarginLayoutParams) startimage.getLayoutParams()).topMargin = convertDipToPixels(10);

        // The overlay starts collapsed: only the icon shows, and mMenu stays GONE until a tap or a
        // click on the icon expands it.
        mCollapsed.setVisibility(View.VISIBLE);
        mMenu.setVisibility(View.GONE);
        mMenu.setBackground(bg);
        mMenu.setOrientation(LinearLayout.VERTICAL);
        mMenu.setPadding(10, 10, 10, 10);
        // The expanded panel is fixed at 210 x 210 dp, so the title, the 100 dp columns and the
        // bottom bar all have to fit inside that box.
        RelativeLayout.LayoutParams paramsMenu = new RelativeLayout.LayoutParams(dp2px(210), dp2px(210));
        mMenu.setLayoutParams(paramsMenu);

        // Left column viewport: a 100 x 130 dp scroll area pinned to the parent's left edge;
        // params3 below mirrors it on the right edge for the second column.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(dp2px(100), dp2px(130));
        params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params2.addRule(RelativeLayout.LEFT_OF, 99999);
        ScrollView scrollView = new ScrollView(getBaseContext());
        scrollView.setLayoutParams(params2);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(dp2px(100), dp2px(130));
        params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params3.addRule(RelativeLayout.RIGHT_OF, 1001);
        ScrollView scrollView2 = new ScrollView(getBaseContext());
        scrollView2.setLayoutParams(params3);

        // Holds both scroll views side by side; patches goes into the left one and patches2 into
        // the right one further down, which is why the add* helpers take 1 or 2 as their column
        // argument.
        relativeLayoutpol = new RelativeLayout(this);
        relativeLayoutpol.setLayoutParams(new RelativeLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT));
        relativeLayoutpol.setPadding(10, 5, 10, 5);
        relativeLayoutpol.setVerticalGravity(Gravity.CENTER_VERTICAL);
        relativeLayoutpol.addView(scrollView);
        relativeLayoutpol.addView(scrollView2);

        // Each column is 200 dp tall inside a 130 dp scroll viewport, so the column scrolls once
        // its content passes the visible 130 dp.
        patches.setLayoutParams(new LinearLayout.LayoutParams(dp2px(100), dp2px(200)));
        patches.setOrientation(LinearLayout.VERTICAL);
        patches2.setLayoutParams(new LinearLayout.LayoutParams(dp2px(100), dp2px(200)));
        patches2.setOrientation(LinearLayout.VERTICAL);
        mButtonPanel.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        mButtonPanel.setOrientation(LinearLayout.VERTICAL);
        mTitle.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        mTitle.setOrientation(LinearLayout.VERTICAL);
	    
	        // Every sub-section starts GONE, so the controls put in them only appear when a
	        // section toggle built by addButtonOr sets them VISIBLE.
	        for (int i = 1; i < 228; i++) {
            linearLayout[i].setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
	            linearLayout[i].setOrientation(LinearLayout.VERTICAL);
            linearLayout[i].setVisibility(View.GONE);
        }
	        
        TextView title_text = new TextView(getBaseContext());
        title_text.setText(Title());
        title_text.setTextColor(Color.WHITE);
        title_text.setTypeface(Typeface.DEFAULT_BOLD);
        title_text.setTextSize(12.5f);
        LinearLayout.LayoutParams title_Layout = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        title_Layout.gravity = Gravity.CENTER;
        title_text.setLayoutParams(title_Layout);
        // The title area shows HTML returned by native Thanks() in a transparent WebView, with
        // both scroll bars turned off so it blends into the panel background.
        WebView webView = new WebView(getBaseContext());
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.loadData(Thanks(), "text/html", "utf-8");

        webView.setLayoutParams(title_Layout);
        mTitle.addView(webView);
        // Bottom bar holding the Close and Youtube buttons; only Close gets an alignment rule,
        // pinning it to the right edge.
        RelativeLayout relativeLayout2 = new RelativeLayout(this);
        relativeLayout2.setLayoutParams(new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        relativeLayout2.setPadding(10, 0, 10, 0);
        relativeLayout2.setVerticalGravity(Gravity.CENTER_VERTICAL);
        Button button2 = new Button(this);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(WRAP_CONTENT,
                WRAP_CONTENT);

        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        button2.setLayoutParams(layoutParams2);
        button2.setBackgroundColor(Color.TRANSPARENT);
        button2.setText("Close");
        button2.setTextColor(Color.CYAN);
        button2.setGravity(Gravity.CENTER);
        relativeLayout2.addView(button2);

        //Close
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close reverses the expansion: icon shown, panel hidden; the window keeps its
                // current position, so the icon stays where the panel was.
                mCollapsed.setVisibility(View.VISIBLE);
                mMenu.setVisibility(View.GONE);
            }
        });

        Button button3 = new Button(this);
        button3.setBackgroundColor(Color.TRANSPARENT);
        button3.setText("Youtube");
        button3.setTextColor(Color.CYAN);
        button3.setGravity(Gravity.CENTER);
        relativeLayout2.addView(button3);

        //YouTuBe Link
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URI string comes from native Link(); FLAG_ACTIVITY_NEW_TASK is required
                // because startActivity is called from a Service context, which has no activity
                // task of its own.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Link()));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });

        // Assemble the view hierarchy
        rootFrame.addView(mRootContainer);
        // mMenu is added after mCollapsed and so draws above it, but the visibility switches keep
        // only one of the two showing at a time.
        mRootContainer.addView(mCollapsed);
        mRootContainer.addView(mMenu);
        mCollapsed.addView(startimage);
        mMenu.addView(mTitle);
        // Each column goes inside its own ScrollView, which accepts a single direct child, so all
        // entries must be added to patches or patches2 rather than to the scroll views.
        scrollView.addView(patches);
        scrollView2.addView(patches2);
        mMenu.addView(relativeLayoutpol, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        mButtonPanel.addView(relativeLayout2);
        mMenu.addView(mButtonPanel, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));

        // mFloatingView is the view the window manager moves, that Thread() hides and shows, and
        // that onDestroy removes.
        mFloatingView = rootFrame;

        // From Android O on, overlays must use TYPE_APPLICATION_OVERLAY, while earlier versions
        // use TYPE_PHONE; FLAG_NOT_FOCUSABLE leaves key input and touches outside the window to
        // the app underneath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(WRAP_CONTENT, WRAP_CONTENT,
                    TYPE_APPLICATION_OVERLAY,
                    FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(WRAP_CONTENT, WRAP_CONTENT,
                    TYPE_PHONE,
                    FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }

        // With CENTER gravity, x and y are offsets from the screen center, so 0,0 starts the
        // overlay centered and the drag code adds raw finger deltas to these offsets.
        params.gravity = Gravity.CENTER;
        params.x = 0;
        params.y = 0;

        //Add the view to the window
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Adding an overlay window needs the draw-over-other-apps permission to be granted;
        // without it the window manager throws and onCreate fails at this point.
        mWindowManager.addView(mFloatingView, params);

        // Two separate listener instances, one for the frame and one for the icon, each with its
        // own gesture start values but both writing the shared params; the icon needs its own
        // because it consumes its touches before the frame's listener could see them.
        mFloatingView.setOnTouchListener(onTouchListener());
        startimage.setOnTouchListener(onTouchListener());
        initMenuButton(mCollapsed, mMenu);
        // Functions must run after the columns and sub-sections exist, and it is also where
        // addCord creates Cord, which the 10 ms loop depends on.
        Functions();
    }

    /**
     * Returns a fresh drag-and-tap listener: DOWN records the window position and the raw finger
     * position, MOVE sets the window position to the start plus the finger's travel, and UP treats
     * travel under 10 pixels on both axes as a tap that expands a collapsed panel. Each handled
     * action returns true, consuming the gesture.
     */
    public final View.OnTouchListener onTouchListener() {
        return new View.OnTouchListener() {
            // Captured once when the listener is created, so they point at the views built in the
            // same initFloating call.
            private final View collapsedView = mCollapsed;
            private final View expandedView = mMenu;
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Start values for this gesture; MOVE always measures from them rather
                        // than from the previous event, so integer rounding does not accumulate
                        // over a long drag.
                        initialX = params.x;
                        initialY = params.y;
                        initialTouchX = motionEvent.getRawX();
                        initialTouchY = motionEvent.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Example: down at raw (300, 500) and up at (306, 495) gives diffs 6 and
                        // -5, both under 10, so it counts as a tap; a drag ending at (340, 520)
                        // gives 40 and 20 and only moves the window.
                        int Xdiff = (int) (motionEvent.getRawX() - initialTouchX);
                        int Ydiff = (int) (motionEvent.getRawY() - initialTouchY);

                        /*
                          The check for Xdiff <10 && YDiff< 10 because sometime elements moves a little while clicking.
                          So that is click event.
                         */
                        if (Math.abs(Xdiff) < 10 && Math.abs(Ydiff) < 10) {
                            // A tap only expands; an open panel is closed through the Close
                            // button, not by tapping.
                            if (isViewCollapsed()) {
                                //When user clicks on the image view of the collapsed layout,
                                //visibility of the collapsed layout will be changed to "View.GONE"
                                //and expanded view will become visible.
                                collapsedView.setVisibility(View.GONE);
                                expandedView.setVisibility(View.VISIBLE);
                            }
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        //Calculate the X and Y coordinates of the view.
                        params.x = initialX + (int) (motionEvent.getRawX() - initialTouchX);
                        params.y = initialY + (int) (motionEvent.getRawY() - initialTouchY);

                        //Update the layout with new X & Y coordinate
                        mWindowManager.updateViewLayout(mFloatingView, params);
                        return true;
                }
                // Actions other than DOWN, UP and MOVE, such as CANCEL, are left unhandled and
                // return false.
                return false;
            }
        };
    }

    /**
     * Registers on the icon a click handler that does the same expansion as a tap in the touch
     * listener: icon hidden, panel shown.
     */
    public final void initMenuButton(final View collapsedView, final View expandedView) {
        startimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collapsedView.setVisibility(View.GONE);
                expandedView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds every menu entry; entries appear in each column in call order, and the last argument
     * picks the column (1 left, 2 right). A section toggle from addButtonOr shows or hides a group
     * of linearLayout slots, and the controls placed in those slots sit in the column after it.
     */
    public final void Functions() {
        // The callback ignores the toggle state: every click, on or off, calls hacks with 2, 1, 3
        // and 4 in that order, so the caption only reflects how many times it was pressed.
        addButton("God Mode", new SW() {
            @Override
            public void OnWrite(boolean b) {
                hacks(2);
                hacks(1);
                hacks(3);
                hacks(4);
            }
        }, 1);
	    
		addButton("Fog", new SW() {
            @Override
            public void OnWrite(boolean b) {
                hacks(11);
            }
        }, 2);

		// The TimeScale toggle only shows or hides slot 1, which holds the slider built just
		// below.
		addButtonOr("TimeScale", new SW() {
            @Override
            public void OnWrite(boolean b) {
                if (b)
                    linearLayout[1].setVisibility(View.VISIBLE);
                else
                    linearLayout[1].setVisibility(View.GONE);
            }
        }, 2);

        // The label field initializes when this listener object is constructed, before addSeekbar
        // runs, so the label lands in slot 1 above the slider. Steps 0 to 11: step 5 sends 1.0,
        // steps 1 to 4 send 0.2 x step, step 0 sends 0.1, steps 6 to 10 add 0.2 each up to 2.0,
        // and step 11 sends 3.0.
        addSeekbar(0, 11, linearLayout[1], new SeekBar.OnSeekBarChangeListener() {

            String name = "TimeScale: ";
            TextView zoomtext = addText(name + "Default (1)", linearLayout[1]);

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                switch (progress) {
                    case 0:
                        zoomtext.setText(name + "0.1");
                        TimeScale(0.1f);
                        break;
                    case 1:
                        zoomtext.setText(name + "0.2");
                        TimeScale(0.2f);
                        break;
                    case 2:
                        zoomtext.setText(name + "0.4");
                        TimeScale(0.4f);
                        break;
                    case 3:
                        zoomtext.setText(name + "0.6");
                        TimeScale(0.6f);
                        break;
                    case 4:
                        zoomtext.setText(name + "0.8");
                        TimeScale(0.8f);
                        break;
                    case 5:
                        zoomtext.setText(name + "Default (1)");
                        TimeScale(1.0f);
                        break;
                    case 6:
                        zoomtext.setText(name + "1.2");
                        TimeScale(1.2f);
                        break;
		    case 7:
			zoomtext.setText(name + "1.4");
                        TimeScale(1.4f);
                        break;
                    case 8:
			zoomtext.setText(name + "1.6");
                        TimeScale(1.6f);
                        break;
		    case 9:
			zoomtext.setText(name + "1.8");
                        TimeScale(1.8f);
                        break;
                    case 10:
                        zoomtext.setText(name + "2");
                        TimeScale(2.0f);
                        break;
		    case 11:
			zoomtext.setText(name + "3");
                        TimeScale(3.0f);
                        break;

                }
            }

            // The tracking callbacks are empty; only progress changes act.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        }, 2);

        // Shows or hides slots 5 to 11 together as one section.
        addButtonOr("Player Settings", new SW() {
            @Override
            public void OnWrite(boolean b) {
                if (b) {
		    linearLayout[5].setVisibility(View.VISIBLE);
                    linearLayout[6].setVisibility(View.VISIBLE);
                    linearLayout[7].setVisibility(View.VISIBLE);
		    linearLayout[8].setVisibility(View.VISIBLE);
		    linearLayout[9].setVisibility(View.VISIBLE);
		    linearLayout[10].setVisibility(View.VISIBLE);
                    linearLayout[11].setVisibility(View.VISIBLE);
                } else {
                    linearLayout[5].setVisibility(View.GONE);
                    linearLayout[6].setVisibility(View.GONE);
                    linearLayout[7].setVisibility(View.GONE);
		    linearLayout[8].setVisibility(View.GONE);
		    linearLayout[9].setVisibility(View.GONE);
		    linearLayout[10].setVisibility(View.GONE);
                    linearLayout[11].setVisibility(View.GONE);
                }
            }
        }, 1);

	// The coordinate label goes into slot 5 first, followed by the text field and then the slider
	// with its label, so that is their order inside the section.
	addCord(linearLayout[5]);
	    
	// The field's label becomes textViewf, which the slider below also writes; the feature number
	// 9 is stored for the dialog when Set is pressed.
	addTextField("Player Scale", linearLayout[5], 9);
	    
        // Steps 0 to 12: step 0 sends 0.1, steps 1 to 5 send 0.2 x step, step 6 sends 1.5, step 7
        // sends 2 and steps 8 to 12 send step minus 5 (step 10 gives 5). Each step also rewrites
        // textViewf, so the text field's label follows the slider too.
        addSeekbar(0, 12, linearLayout[5], new SeekBar.OnSeekBarChangeListener() {

            String name = "Player Scale: ";
            TextView zoomtext = addText(name + "Default (1)", linearLayout[5]);

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                switch (progress) {
                    case 0:
                        zoomtext.setText(name + "0");
			textViewf.setText(Html.fromHtml("<font face='roboto'>Player Scale: <font color='#41c300'>0</font></font>"));
                        PlayerScale(0.1f);
                        break;
                    case 1:
                        zoomtext.setText(name + "0.2");
			textViewf.setText(Html.fromHtml("<font face='roboto'>Player Scale: <font color='#41c300'>0.2</font></font>"));
                        PlayerScale(0.2f);
                        break;
                    case 2:
                        zoomtext.setText(name + "0.4");
			textViewf.setText(Html.fromHtml("<font face='roboto'>Player Scale: <font color='#41c300'>0.4</font></font>"));
                        PlayerScale(0.4f);
                        break;
                    case 3:
                        zoomtext.setText(name + "0.6");
			textViewf.setText(Html.fromHtml("<font face='roboto'>Player Scale: <font color='#41c300'>0.6</font></font>"));
                        PlayerScale(0.6f);
                        break;
                    case 4:
                        zoomtext.setText(name + "0.8");
			textViewf.setText(Html.fromHtml("<font face='roboto'>Player Scale: <font color='#41c300'>0.8</font></font>"));
                        PlayerScale(0.8f);
                        break;
                    case 5:
                        zoomtext.setText(name + "1");
			textViewf.setText(Html.fromHtml("<font face='roboto'>Player Scale: <font color='#41c300'>1</font></font>"));
                        PlayerScale(1.0f);
                        break;
                    case 6:
                        zoomtext.setText(name + "Default (1.5)");
			textViewf.setText(Html.fromHtml("<font face='roboto'>Player Scale: <font color='#41c300'>1.5</font></font>"));
                        PlayerScale(1.5f);
                        break;
		    case 7:
			zoomtext.setText(name + "2");
			textViewf.setText(Html.fromHtml("<font face='roboto'>Player Scale: <font color='#41c300'>2</font></font>"));
                        PlayerScale(2.0f);
                        break;
		    case 8:
			zoomtext.setText(name + "3");
			textViewf.setText(Html.fromHtml("<font face='roboto'>Player Scale: <font color='#41c300'>3</font></font>"));
                        PlayerScale(3.0f);
                        break;
		    case 9:
			zoomtext.setText(name + "4");
			textViewf.setText(Html.fromHtml("<font face='roboto'>Player Scale: <font color='#41c300'>4</font></font>"));
                        PlayerScale(4.0f);
                        break;
                    case 10:
                        zoomtext.setText(name + "5");
			textViewf.setText(Html.fromHtml("<font face='roboto'>Player Scale: <font color='#41c300'>5</font></font>"));
                        PlayerScale(5.0f);
                        break;
                    case 11:
                        zoomtext.setText(name + "6");
			textViewf.setText(Html.fromHtml("<font face='roboto'>Player Scale: <font color='#41c300'>6</font></font>"));
                        PlayerScale(6.0f);
                        break;
                    case 12:
                        zoomtext.setText(name + "7");
			textViewf.setText(Html.fromHtml("<font face='roboto'>Player Scale: <font color='#41c300'>7</font></font>"));
                        PlayerScale(7.0f);
                        break;

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        }, 1);

		// Min is 3, so on every Android version progress below 3 never reaches this listener. For
		// steps 3 to 8 the first three values are 2 x step and the fourth is one less (step 5
		// sends 10, 10, 10, 9); steps 9 and 10 repeat step 8.
		addSeekbar(3, 10, linearLayout[6], new SeekBar.OnSeekBarChangeListener() {

            String name = "SpeedHack: ";
            TextView zoomtext = addText(name + "Default", linearLayout[6]);

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                switch (progress) {
                    case 3:
                        zoomtext.setText(name + "Default");
                        SpeedHack(6.0f, 6.0f, 6.0f, 5.0f);
                        break;
                    case 4:
                        zoomtext.setText(name + "+2");
                        SpeedHack(8.0f, 8.0f, 8.0f, 7.0f);
                        break;
                    case 5:
                        zoomtext.setText(name + "+4");
                        SpeedHack(10.0f, 10.0f, 10.0f, 9.0f);
                        break;
                    case 6:
                        zoomtext.setText(name + "+6");
                        SpeedHack(12.0f, 12.0f, 12.0f, 11.0f);
                        break;
                    case 7:
                        zoomtext.setText(name + "+8");
                        SpeedHack(14.0f, 14.0f, 14.0f, 13.0f);
                        break;
                    case 8:
                        zoomtext.setText(name + "+10");
                        SpeedHack(16.0f, 16.0f, 16.0f, 15.0f);
                        break;
                    case 9:
                        zoomtext.setText(name + "+10");
                        SpeedHack(16.0f, 16.0f, 16.0f, 15.0f);
                        break;
                    case 10:
                        zoomtext.setText(name + "+10");
                        SpeedHack(16.0f, 16.0f, 16.0f, 15.0f);
                        break;

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        }, 1);

	    // Steps 1 to 8: step 1 sends 17, steps 2 to 7 send 10 + 5 x step (step 4 sends 30), and
	    // step 8 sends 70.
	    addSeekbar(1, 8, linearLayout[7], new SeekBar.OnSeekBarChangeListener() {

            String name = "JumpHack: ";
            TextView zoomtext = addText(name + "Default", linearLayout[6]);

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                switch (progress) {
                    case 1:
                        zoomtext.setText(name + "Default");
                        JumpHack(17.0f);
                        break;
                    case 2:
                        zoomtext.setText(name + "+5");
                        JumpHack(20.0f);
                        break;
                    case 3:
                        zoomtext.setText(name + "+10");
                        JumpHack(25.0f);
                        break;
                    case 4:
                        zoomtext.setText(name + "+15");
                        JumpHack(30.0f);
                        break;
                    case 5:
                        zoomtext.setText(name + "+20");
                        JumpHack(35.0f);
                        break;
                    case 6:
                        zoomtext.setText(name + "+25");
                        JumpHack(40.0f);
                        break;
                    case 7:
                        zoomtext.setText(name + "+30");
                        JumpHack(45.0f);
                        break;
                    case 8:
                        zoomtext.setText(name + "+55");
                        JumpHack(70.0f);
                        break;

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        }, 1);

	    // Shows or hides slots 12 to 17 together as one section.
	    addButtonOr("Bob Settings", new SW() {
            @Override
            public void OnWrite(boolean b) {
                if (b) {
                    linearLayout[12].setVisibility(View.VISIBLE);
		    linearLayout[13].setVisibility(View.VISIBLE);
		    linearLayout[14].setVisibility(View.VISIBLE);
                    linearLayout[15].setVisibility(View.VISIBLE);
		    linearLayout[16].setVisibility(View.VISIBLE);
		    linearLayout[17].setVisibility(View.VISIBLE);
                } else {
                    linearLayout[12].setVisibility(View.GONE);
                    linearLayout[13].setVisibility(View.GONE);
		    linearLayout[14].setVisibility(View.GONE);
		    linearLayout[15].setVisibility(View.GONE);
                    linearLayout[16].setVisibility(View.GONE);
		    linearLayout[17].setVisibility(View.GONE);
                }
            }
        }, 1);

		// Step 0 sends 0.001 rather than zero, steps 1 to 10 send 0.2 x step, and steps 11 to 15
		// send step minus 8 (step 13 sends 5).
		addSeekbar(0, 15, linearLayout[12], new SeekBar.OnSeekBarChangeListener() {

            String name = "Bob Scale: ";
            TextView zoomtext = addText(name + "Default (1)", linearLayout[12]);

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                switch (progress) {
                    case 0:
                        zoomtext.setText(name + "0");
                        BobScale(0.001f);
                        break;
                    case 1:
                        zoomtext.setText(name + "0.2");
                        BobScale(0.2f);
                        break;
                    case 2:
                        zoomtext.setText(name + "0.4");
                        BobScale(0.4f);
                        break;
                    case 3:
                        zoomtext.setText(name + "0.6");
                        BobScale(0.6f);
                        break;
                    case 4:
                        zoomtext.setText(name + "0.8");
                        BobScale(0.8f);
                        break;
                    case 5:
                        zoomtext.setText(name + "Default (1)");
                        BobScale(1.0f);
                        break;
                    case 6:
                        zoomtext.setText(name + "1.2");
                        BobScale(1.2f);
                        break;
                    case 7:
                        zoomtext.setText(name + "1.4");
                        BobScale(1.4f);
                        break;
		     case 8:
                        zoomtext.setText(name + "1.6");
                        BobScale(1.6f);
                        break;
		     case 9:
                        zoomtext.setText(name + "1.8");
                        BobScale(1.8f);
                        break;
                    case 10:
                        zoomtext.setText(name + "2");
                        BobScale(2.0f);
                        break;
                    case 11:
                        zoomtext.setText(name + "3");
                        BobScale(3.0f);
                        break;
                    case 12:
                        zoomtext.setText(name + "4");
                        BobScale(4.0f);
                        break;
		    case 13:
                        zoomtext.setText(name + "5");
                        BobScale(5.0f);
                        break;
                    case 14:
                        zoomtext.setText(name + "6");
                        BobScale(6.0f);
                        break;
		    case 15:
                        zoomtext.setText(name + "7");
                        BobScale(7.0f);
                        break;

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        }, 1);

	    // Stop toggle in slot 13: its callback ignores the new state and calls hacks(5) on every
	    // press, so its On and Off captions only track click parity.
	    addButtonMSettings("Stop", linearLayout[13], new SW() {
		    @Override
		    public void OnWrite(boolean b) {
			hacks(5);
		    }
		}, 1);
	    
        // One-shot action button: a click darkens it to #0A0A0A at once and calls hacks(8), and a
        // Handler restores the normal #18171C 200 ms later as press feedback.
        addButtonOSettings("Kill (Clone Too)", linearLayout[14], new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setBackgroundColor(Color.parseColor("#18171C"));
                    }
                }, 200);

                view.setBackgroundColor(Color.parseColor("#0A0A0A"));
                hacks(8);
            }
        }, 1);

        // Same flash pattern with a 10 ms restore, calling hacks(30).
        addButtonOSettings("Clone", linearLayout[15], new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setBackgroundColor(Color.parseColor("#18171C"));
                    }
                }, 10);

                view.setBackgroundColor(Color.parseColor("#0A0A0A"));
                hacks(30);
            }
        }, 1);

	    // Shows or hides slots 22 to 28 together as one section.
	    addButtonOr("Buck Settings", new SW() {
            @Override
            public void OnWrite(boolean b) {
                if (b) {
                    linearLayout[22].setVisibility(View.VISIBLE);
		    linearLayout[23].setVisibility(View.VISIBLE);
		    linearLayout[24].setVisibility(View.VISIBLE);
                    linearLayout[25].setVisibility(View.VISIBLE);
		    linearLayout[26].setVisibility(View.VISIBLE);
		    linearLayout[27].setVisibility(View.VISIBLE);
		    linearLayout[28].setVisibility(View.VISIBLE);
                } else {
                    linearLayout[22].setVisibility(View.GONE);
                    linearLayout[23].setVisibility(View.GONE);
		    linearLayout[24].setVisibility(View.GONE);
		    linearLayout[25].setVisibility(View.GONE);
                    linearLayout[26].setVisibility(View.GONE);
		    linearLayout[27].setVisibility(View.GONE);
		    linearLayout[28].setVisibility(View.GONE);
                }
            }
        }, 1);

	    // Placed in slot 23 with the same step mapping as the Bob Scale slider: 0.001 at step 0,
	    // 0.2 x step up to step 10, then step minus 8.
	    addSeekbar(0, 15, linearLayout[23], new SeekBar.OnSeekBarChangeListener() {

            String name = "Buck Scale: ";
            TextView zoomtext = addText(name + "Default (1)", linearLayout[23]);

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                switch (progress) {
                    case 0:
                        zoomtext.setText(name + "0");
                        BuckScale(0.001f);
                        break;
                    case 1:
                        zoomtext.setText(name + "0.2");
                        BuckScale(0.2f);
                        break;
                    case 2:
                        zoomtext.setText(name + "0.4");
                        BuckScale(0.4f);
                        break;
                    case 3:
                        zoomtext.setText(name + "0.6");
                        BuckScale(0.6f);
                        break;
                    case 4:
                        zoomtext.setText(name + "0.8");
                        BuckScale(0.8f);
                        break;
                    case 5:
                        zoomtext.setText(name + "Default (1)");
                        BuckScale(1.0f);
                        break;
                    case 6:
                        zoomtext.setText(name + "1.2");
                        BuckScale(1.2f);
                        break;
                    case 7:
                        zoomtext.setText(name + "1.4");
                        BuckScale(1.4f);
                        break;
		     case 8:
                        zoomtext.setText(name + "1.6");
                        BuckScale(1.6f);
                        break;
		     case 9:
                        zoomtext.setText(name + "1.8");
                        BuckScale(1.8f);
                        break;
                    case 10:
                        zoomtext.setText(name + "2");
                        BuckScale(2.0f);
                        break;
                    case 11:
                        zoomtext.setText(name + "3");
                        BuckScale(3.0f);
                        break;
                    case 12:
                        zoomtext.setText(name + "4");
                        BuckScale(4.0f);
                        break;
		    case 13:
                        zoomtext.setText(name + "5");
                        BuckScale(5.0f);
                        break;
                    case 14:
                        zoomtext.setText(name + "6");
                        BuckScale(6.0f);
                        break;
		    case 15:
                        zoomtext.setText(name + "7");
                        BuckScale(7.0f);
                        break;

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        }, 1);

	    // Stop toggle in slot 24; calls hacks(6) on every press regardless of state.
	    addButtonMSettings("Stop", linearLayout[24], new SW() {
		    @Override
		    public void OnWrite(boolean b) {
			hacks(6);
		    }
		}, 1);

	    // Flashes dark, calls hacks(9) and restores its color after 200 ms.
	    addButtonOSettings("Kill (Clone Too)", linearLayout[25], new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setBackgroundColor(Color.parseColor("#18171C"));
                    }
                }, 200);

                view.setBackgroundColor(Color.parseColor("#0A0A0A"));
                hacks(9);
            }
        }, 1);

	    // Flashes dark, calls hacks(32) and restores its color after 10 ms.
	    addButtonOSettings("Clone", linearLayout[26], new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setBackgroundColor(Color.parseColor("#18171C"));
                    }
                }, 10);

                view.setBackgroundColor(Color.parseColor("#0A0A0A"));
                hacks(32);
            }
        }, 1);

	    // Shows or hides slots 34 to 37 together as one section.
	    addButtonOr("Bug Settings", new SW() {
            @Override
            public void OnWrite(boolean b) {
                if (b) {
                    linearLayout[34].setVisibility(View.VISIBLE);
		    linearLayout[35].setVisibility(View.VISIBLE);
		    linearLayout[36].setVisibility(View.VISIBLE);
		    linearLayout[37].setVisibility(View.VISIBLE);
                } else {
                    linearLayout[34].setVisibility(View.GONE);
                    linearLayout[35].setVisibility(View.GONE);
		    linearLayout[36].setVisibility(View.GONE);
		    linearLayout[37].setVisibility(View.GONE);
                }
            }
        }, 1);

	    // Step 0 sends 0.001, steps 1 to 14 send 100 x step (step 7 sends 700) and step 15 sends
	    // 2000; the label text follows its own separate list.
	    addSeekbar(0, 15, linearLayout[34], new SeekBar.OnSeekBarChangeListener() {

            String name = "Bug Scale: ";
            TextView zoomtext = addText(name + "Default (1)", linearLayout[34]);

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                switch (progress) {
                    case 0:
                        zoomtext.setText(name + "0");
                        BugScale(0.001f);
                        break;
                    case 1:
                        zoomtext.setText(name + "0.2");
                        BugScale(100.0f);
                        break;
                    case 2:
                        zoomtext.setText(name + "0.4");
                        BugScale(200.0f);
                        break;
                    case 3:
                        zoomtext.setText(name + "0.6");
                        BugScale(300.0f);
                        break;
                    case 4:
                        zoomtext.setText(name + "0.8");
                        BugScale(400.0f);
                        break;
                    case 5:
                        zoomtext.setText(name + "Default (1)");
                        BugScale(500.0f);
                        break;
                    case 6:
                        zoomtext.setText(name + "1.2");
                        BugScale(600.0f);
                        break;
                    case 7:
                        zoomtext.setText(name + "1.4");
                        BugScale(700.0f);
                        break;
		     case 8:
                        zoomtext.setText(name + "1.6");
                        BugScale(800.0f);
                        break;
		     case 9:
                        zoomtext.setText(name + "1.8");
                        BugScale(900.0f);
                        break;
                    case 10:
                        zoomtext.setText(name + "2");
                        BugScale(1000.0f);
                        break;
                    case 11:
                        zoomtext.setText(name + "2.2");
                        BugScale(1100.0f);
                        break;
                    case 12:
                        zoomtext.setText(name + "2.4");
                        BugScale(1200.0f);
                        break;
		    case 13:
                        zoomtext.setText(name + "2.6");
                        BugScale(1300.0f);
                        break;
                    case 14:
                        zoomtext.setText(name + "2.8");
                        BugScale(1400.0f);
                        break;
		    case 15:
                        zoomtext.setText(name + "4");
                        BugScale(2000.0f);
                        break;

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        }, 1);

	    // Flashes dark, calls hacks(10) and restores its color after 200 ms.
	    addButtonOSettings("Kill (Clone Too)", linearLayout[35], new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setBackgroundColor(Color.parseColor("#18171C"));
                    }
                }, 200);

                view.setBackgroundColor(Color.parseColor("#0A0A0A"));
                hacks(10);
            }
        }, 1);

	    // Flashes dark, calls hacks(34) and restores its color after 10 ms.
	    addButtonOSettings("Clone", linearLayout[36], new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setBackgroundColor(Color.parseColor("#18171C"));
                    }
                }, 10);

                view.setBackgroundColor(Color.parseColor("#0A0A0A"));
                hacks(34);
            }
        }, 1);

	    // Right-column section toggle for slots 42 to 47.
	    addButtonOr("Granny Settings", new SW() {
            @Override
            public void OnWrite(boolean b) {
                if (b) {
                    linearLayout[42].setVisibility(View.VISIBLE);
                    linearLayout[43].setVisibility(View.VISIBLE);
		    linearLayout[44].setVisibility(View.VISIBLE);
                    linearLayout[45].setVisibility(View.VISIBLE);
		    linearLayout[46].setVisibility(View.VISIBLE);
		    linearLayout[47].setVisibility(View.VISIBLE);
                } else {
                    linearLayout[42].setVisibility(View.GONE);
                    linearLayout[43].setVisibility(View.GONE);
		    linearLayout[44].setVisibility(View.GONE);
		    linearLayout[45].setVisibility(View.GONE);
                    linearLayout[46].setVisibility(View.GONE);
		    linearLayout[47].setVisibility(View.GONE);
                }
            }
        }, 2);

	    // Right column, slot 42, same step mapping as the Bob Scale slider.
	    addSeekbar(0, 15, linearLayout[42], new SeekBar.OnSeekBarChangeListener() {

            String name = "Granny Scale: ";
            TextView zoomtext = addText(name + "Default (1)", linearLayout[42]);

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                switch (progress) {
                    case 0:
                        zoomtext.setText(name + "0");
                        GrannyScale(0.001f);
                        break;
                    case 1:
                        zoomtext.setText(name + "0.2");
                        GrannyScale(0.2f);
                        break;
                    case 2:
                        zoomtext.setText(name + "0.4");
                        GrannyScale(0.4f);
                        break;
                    case 3:
                        zoomtext.setText(name + "0.6");
                        GrannyScale(0.6f);
                        break;
                    case 4:
                        zoomtext.setText(name + "0.8");
                        GrannyScale(0.8f);
                        break;
                    case 5:
                        zoomtext.setText(name + "Default (1)");
                        GrannyScale(1.0f);
                        break;
                    case 6:
                        zoomtext.setText(name + "1.2");
                        GrannyScale(1.2f);
                        break;
                    case 7:
                        zoomtext.setText(name + "1.4");
                        GrannyScale(1.4f);
                        break;
		     case 8:
                        zoomtext.setText(name + "1.6");
                        GrannyScale(1.6f);
                        break;
		     case 9:
                        zoomtext.setText(name + "1.8");
                        GrannyScale(1.8f);
                        break;
                    case 10:
                        zoomtext.setText(name + "2");
                        GrannyScale(2.0f);
                        break;
                    case 11:
                        zoomtext.setText(name + "3");
                        GrannyScale(3.0f);
                        break;
                    case 12:
                        zoomtext.setText(name + "4");
                        GrannyScale(4.0f);
                        break;
		    case 13:
                        zoomtext.setText(name + "5");
                        GrannyScale(5.0f);
                        break;
                    case 14:
                        zoomtext.setText(name + "6");
                        GrannyScale(6.0f);
                        break;
		    case 15:
                        zoomtext.setText(name + "7");
                        GrannyScale(7.0f);
                        break;

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        }, 2);
	    
	    // Stop toggle in slot 43; calls hacks(12) on every press regardless of state.
	    addButtonMSettings("Stop", linearLayout[43], new SW() {
		    @Override
		    public void OnWrite(boolean b) {
			hacks(12);
		    }
		}, 2);

	    // Flashes dark, calls hacks(14) and restores its color after 200 ms.
	    addButtonOSettings("Kill (Clone Too)", linearLayout[44], new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setBackgroundColor(Color.parseColor("#18171C"));
                    }
                }, 200);

                view.setBackgroundColor(Color.parseColor("#0A0A0A"));
                hacks(14);
            }
        }, 2);

	    // Flashes dark, calls hacks(36) and restores its color after 10 ms.
	    addButtonOSettings("Clone", linearLayout[45], new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setBackgroundColor(Color.parseColor("#18171C"));
                    }
                }, 10);

                view.setBackgroundColor(Color.parseColor("#0A0A0A"));
                hacks(36);
            }
        }, 2);

	    // Right-column section toggle for slots 52 to 57.
	    addButtonOr("Grandpa Settings", new SW() {
            @Override
            public void OnWrite(boolean b) {
                if (b) {
                    linearLayout[52].setVisibility(View.VISIBLE);
		    linearLayout[53].setVisibility(View.VISIBLE);
		    linearLayout[54].setVisibility(View.VISIBLE);
                    linearLayout[55].setVisibility(View.VISIBLE);
		    linearLayout[56].setVisibility(View.VISIBLE);
		    linearLayout[57].setVisibility(View.VISIBLE);
                } else {
                    linearLayout[52].setVisibility(View.GONE);
                    linearLayout[53].setVisibility(View.GONE);
		    linearLayout[54].setVisibility(View.GONE);
		    linearLayout[55].setVisibility(View.GONE);
                    linearLayout[56].setVisibility(View.GONE);
		    linearLayout[57].setVisibility(View.GONE);
                }
            }
        }, 2);

		// Right column, slot 52, same step mapping as the Bob Scale slider.
		addSeekbar(0, 15, linearLayout[52], new SeekBar.OnSeekBarChangeListener() {

            String name = "Grandpa Scale: ";
            TextView zoomtext = addText(name + "Default (1)", linearLayout[52]);

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                switch (progress) {
                    case 0:
                        zoomtext.setText(name + "0");
                        GrandpaScale(0.001f);
                        break;
                    case 1:
                        zoomtext.setText(name + "0.2");
                        GrandpaScale(0.2f);
                        break;
                    case 2:
                        zoomtext.setText(name + "0.4");
                        GrandpaScale(0.4f);
                        break;
                    case 3:
                        zoomtext.setText(name + "0.6");
                        GrandpaScale(0.6f);
                        break;
                    case 4:
                        zoomtext.setText(name + "0.8");
                        GrandpaScale(0.8f);
                        break;
                    case 5:
                        zoomtext.setText(name + "Default (1)");
                        GrandpaScale(1.0f);
                        break;
                    case 6:
                        zoomtext.setText(name + "1.2");
                        GrandpaScale(1.2f);
                        break;
                    case 7:
                        zoomtext.setText(name + "1.4");
                        GrandpaScale(1.4f);
                        break;
		     case 8:
                        zoomtext.setText(name + "1.6");
                        GrandpaScale(1.6f);
                        break;
		     case 9:
                        zoomtext.setText(name + "1.8");
                        GrandpaScale(1.8f);
                        break;
                    case 10:
                        zoomtext.setText(name + "2");
                        GrandpaScale(2.0f);
                        break;
                    case 11:
                        zoomtext.setText(name + "3");
                        GrandpaScale(3.0f);
                        break;
                    case 12:
                        zoomtext.setText(name + "4");
                        GrandpaScale(4.0f);
                        break;
		    case 13:
                        zoomtext.setText(name + "5");
                        GrandpaScale(5.0f);
                        break;
                    case 14:
                        zoomtext.setText(name + "6");
                        GrandpaScale(6.0f);
                        break;
		    case 15:
                        zoomtext.setText(name + "7");
                        GrandpaScale(7.0f);
                        break;

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        }, 2);
	    
	    // Stop toggle in slot 53; calls hacks(13) on every press regardless of state.
	    addButtonMSettings("Stop", linearLayout[53], new SW() {
		    @Override
		    public void OnWrite(boolean b) {
			hacks(13);
		    }
		}, 2);

	    // Flashes dark, calls hacks(15) and restores its color after 200 ms.
	    addButtonOSettings("Kill (Clone Too)", linearLayout[54], new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setBackgroundColor(Color.parseColor("#18171C"));
                    }
                }, 200);

                view.setBackgroundColor(Color.parseColor("#0A0A0A"));
                hacks(15);
            }
        }, 2);

	    // Flashes dark, calls hacks(38) and restores its color after 10 ms.
	    addButtonOSettings("Clone", linearLayout[55], new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setBackgroundColor(Color.parseColor("#18171C"));
                    }
                }, 10);

                view.setBackgroundColor(Color.parseColor("#0A0A0A"));
                hacks(38);
            }
        }, 2);

	    // Right-column toggle for slots 100 to 105; the sliders in this section change the overlay
	    // itself rather than calling native setters.
	    addButtonOr("Menu Settings", new SW() {
            @Override
            public void OnWrite(boolean b) {
                if (b) {
                    linearLayout[100].setVisibility(View.VISIBLE);
		    linearLayout[101].setVisibility(View.VISIBLE);
		    linearLayout[102].setVisibility(View.VISIBLE);
                    linearLayout[103].setVisibility(View.VISIBLE);
		    linearLayout[104].setVisibility(View.VISIBLE);
		    linearLayout[105].setVisibility(View.VISIBLE);
                } else {
                    linearLayout[100].setVisibility(View.GONE);
                    linearLayout[101].setVisibility(View.GONE);
		    linearLayout[102].setVisibility(View.GONE);
		    linearLayout[103].setVisibility(View.GONE);
                    linearLayout[104].setVisibility(View.GONE);
		    linearLayout[105].setVisibility(View.GONE);
                }
            }
        }, 2);

	    // Image alpha is 250 - 25 x step: step 0 gives 250, step 4 gives 150 and step 10 gives 0,
	    // which makes the icon image invisible while the view still takes touches and can be
	    // dragged or tapped.
	    addSeekbar(0, 10, linearLayout[100], new SeekBar.OnSeekBarChangeListener() {

            String name = "Alpha Icon: ";
            TextView zoomtext = addText(name + "Default (0%)", linearLayout[100]);

            @SuppressLint("SetTextI18n")
		    @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                switch (progress) {
                    case 0:
                        zoomtext.setText(name + "Default (0%)");
			startimage.setImageAlpha(250);
                        break;
                    case 1:
                        zoomtext.setText(name + "10%");
			startimage.setImageAlpha(225);
                        break;
                    case 2:
                        zoomtext.setText(name + "20%");
			startimage.setImageAlpha(200);
                        break;
                    case 3:
                        zoomtext.setText(name + "30%");
			startimage.setImageAlpha(175);
                        break;
                    case 4:
                        zoomtext.setText(name + "40%");
			startimage.setImageAlpha(150);
                        break;
                    case 5:
                        zoomtext.setText(name + "50%");
			startimage.setImageAlpha(125);
                        break;
                    case 6:
                        zoomtext.setText(name + "60%");
			startimage.setImageAlpha(100);
                        break;
		     case 7:
                        zoomtext.setText(name + "70%");
			startimage.setImageAlpha(75);
                        break;
		     case 8:
                        zoomtext.setText(name + "80%");
			startimage.setImageAlpha(50);
                        break;
		     case 9:
                        zoomtext.setText(name + "90%");
			startimage.setImageAlpha(25);
                        break;
                    case 10:
                        zoomtext.setText(name + "100%");
			startimage.setImageAlpha(0);
                        break;

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        }, 2);

		// Icon size is 120 - 10 x step dp on both sides: step 6 gives the starting 60 dp and step
		// 11 gives 10 dp; the layout params object is changed in place.
		addSeekbar(0, 11, linearLayout[101], new SeekBar.OnSeekBarChangeListener() {

            String name = "Size Icon: ";
            TextView zoomtext = addText(name + "Default (60%)", linearLayout[101]);

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                switch (progress) {
                    case 0:
                        zoomtext.setText(name + "120%");
			startimage.getLayoutParams().height = dp2px(120);
                        startimage.getLayoutParams().width = dp2px(120);
                        break;
                    case 1:
                        zoomtext.setText(name + "110%");
			startimage.getLayoutParams().height = dp2px(110);
                        startimage.getLayoutParams().width = dp2px(110);
                        break;
                    case 2:
                        zoomtext.setText(name + "100%");
			startimage.getLayoutParams().height = dp2px(100);
                        startimage.getLayoutParams().width = dp2px(100);
                        break;
                    case 3:
                        zoomtext.setText(name + "90%");
			startimage.getLayoutParams().height = dp2px(90);
                        startimage.getLayoutParams().width = dp2px(90);
                        break;
                    case 4:
                        zoomtext.setText(name + "80%");
			startimage.getLayoutParams().height = dp2px(80);
                        startimage.getLayoutParams().width = dp2px(80);
                        break;
                    case 5:
                        zoomtext.setText(name + "70%");
			startimage.getLayoutParams().height = dp2px(70);
                        startimage.getLayoutParams().width = dp2px(70);
                        break;
                    case 6:
                        zoomtext.setText(name + "Default (60%)");
			startimage.getLayoutParams().height = dp2px(60);
                        startimage.getLayoutParams().width = dp2px(60);
                        break;
		     case 7:
                        zoomtext.setText(name + "50%");
			startimage.getLayoutParams().height = dp2px(50);
                        startimage.getLayoutParams().width = dp2px(50);
                        break;
		     case 8:
                        zoomtext.setText(name + "40%");
			startimage.getLayoutParams().height = dp2px(40);
                        startimage.getLayoutParams().width = dp2px(40);
                        break;
		     case 9:
                        zoomtext.setText(name + "30%");
			startimage.getLayoutParams().height = dp2px(30);
                        startimage.getLayoutParams().width = dp2px(30);
                        break;
                    case 10:
                        zoomtext.setText(name + "20%");
			startimage.getLayoutParams().height = dp2px(20);
                        startimage.getLayoutParams().width = dp2px(20);
                        break;
		    case 11:
                        zoomtext.setText(name + "10%");
			startimage.getLayoutParams().height = dp2px(10);
                        startimage.getLayoutParams().width = dp2px(10);
                        break;

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        }, 2);

		// Each step sets the fill of the shared drawable; step 0 restores the starting #2e2e2e and
		// step 11 makes the fill transparent while the edge stroke stays.
		addSeekbar(0, 11, linearLayout[102], new SeekBar.OnSeekBarChangeListener() {

            String name = "Background Color: ";
            TextView zoomtext = addText(name + "Default (Gray)", linearLayout[102]);

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                switch (progress) {
                    case 0:
                        zoomtext.setText(name + "Default (Gray)");
			bg.setColor(Color.parseColor("#2e2e2e"));
                        break;
                    case 1:
                        zoomtext.setText(name + "White");
			bg.setColor(Color.WHITE);
                        break;
                    case 2:
                        zoomtext.setText(name + "Black");
			bg.setColor(Color.BLACK);
                        break;
                    case 3:
                        zoomtext.setText(name + "Red");
			bg.setColor(Color.parseColor("#900000"));
                        break;
                    case 4:
                        zoomtext.setText(name + "Blue");
			bg.setColor(Color.BLUE);
                        break;
                    case 5:
                        zoomtext.setText(name + "Yellow");
			bg.setColor(Color.YELLOW);
                        break;
                    case 6:
                        zoomtext.setText(name + "Green");
			bg.setColor(Color.GREEN);
                        break;
		     case 7:
                        zoomtext.setText(name + "Magenta");
			bg.setColor(Color.MAGENTA);
                        break;
		     case 8:
                        zoomtext.setText(name + "Cyan");
			bg.setColor(Color.CYAN);
                        break;
		     case 9:
                        zoomtext.setText(name + "Orange");
			bg.setColor(Color.parseColor("#ff8008"));
                        break;
                    case 10:
                        zoomtext.setText(name + "Brown");
			bg.setColor(Color.parseColor("#311911"));
                        break;
		    case 11:
                        zoomtext.setText(name + "Transparent");
			bg.setColor(Color.TRANSPARENT);
                        break;

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        }, 2);

	    // Each step keeps the current edgeWidth, so choosing Red after setting width 4 gives a
	    // 4-pixel red edge.
	    addSeekbar(0, 11, linearLayout[103], new SeekBar.OnSeekBarChangeListener() {

            String name = "Edge Color: ";
            TextView zoomtext = addText(name + "Default (Yellow)", linearLayout[103]);

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                switch (progress) {
                    case 0:
                        zoomtext.setText(name + "Default (Yellow)");
			bg.setStroke(edgeWidth, Color.YELLOW);
                        break;
                    case 1:
                        zoomtext.setText(name + "White");
			bg.setStroke(edgeWidth, Color.WHITE);
                        break;
                    case 2:
                        zoomtext.setText(name + "Black");
			bg.setStroke(edgeWidth, Color.BLACK);
                        break;
                    case 3:
                        zoomtext.setText(name + "Red");
			bg.setStroke(edgeWidth, Color.parseColor("#900000"));
                        break;
                    case 4:
                        zoomtext.setText(name + "Blue");
			bg.setStroke(edgeWidth, Color.BLUE);
                        break;
                    case 5:
                        zoomtext.setText(name + "Gray");
			bg.setStroke(edgeWidth, Color.parseColor("#2e2e2e"));
                        break;
                    case 6:
                        zoomtext.setText(name + "Green");
			bg.setStroke(edgeWidth, Color.GREEN);
                        break;
		    case 7:
                        zoomtext.setText(name + "Magenta");
			bg.setStroke(edgeWidth, Color.MAGENTA);
                        break;
		    case 8:
                        zoomtext.setText(name + "Cyan");
			bg.setStroke(edgeWidth, Color.CYAN);
                        break;
		    case 9:
                        zoomtext.setText(name + "Orange");
			bg.setStroke(edgeWidth, Color.parseColor("#ff8008"));
                        break;
                    case 10:
                        zoomtext.setText(name + "Brown");
			bg.setStroke(edgeWidth, Color.parseColor("#311911"));
                        break;
		    case 11:
                        zoomtext.setText(name + "Transparent");
			bg.setStroke(edgeWidth, Color.TRANSPARENT);
                        break;

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        }, 2);

		// Width is 2 x step for steps 0 to 10 and 30 at step 11, stored in edgeWidth; each change
		// redraws the stroke in yellow, so a color chosen on the Edge Color slider returns to
		// yellow whenever the width moves.
		addSeekbar(0, 11, linearLayout[104], new SeekBar.OnSeekBarChangeListener() {

            String name = "Edge Width: ";
            TextView zoomtext = addText(name + "Default (10)", linearLayout[104]);

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                switch (progress) {
                    case 0:
                        zoomtext.setText(name + "0");
			edgeWidth = 0;
			bg.setStroke(0, Color.YELLOW);
                        break;
                    case 1:
                        zoomtext.setText(name + "2");
			edgeWidth = 2;
			bg.setStroke(2, Color.YELLOW);
                        break;
                    case 2:
                        zoomtext.setText(name + "4");
			edgeWidth = 4;
			bg.setStroke(4, Color.YELLOW);
                        break;
                    case 3:
                        zoomtext.setText(name + "6");
			edgeWidth = 6;
			bg.setStroke(6, Color.YELLOW);
                        break;
                    case 4:
                        zoomtext.setText(name + "8");
			edgeWidth = 8;
			bg.setStroke(8, Color.YELLOW);
                        break;
                    case 5:
                        zoomtext.setText(name + "Default (10)");
			edgeWidth = 10;
			bg.setStroke(10, Color.YELLOW);
                        break;
                    case 6:
                        zoomtext.setText(name + "12");
			edgeWidth = 12;
			bg.setStroke(12, Color.YELLOW);
                        break;
		    case 7:
                        zoomtext.setText(name + "14");
			edgeWidth = 14;
			bg.setStroke(14, Color.YELLOW);
                        break;
		    case 8:
                        zoomtext.setText(name + "16");
			edgeWidth = 16;
			bg.setStroke(16, Color.YELLOW);
                        break;
		    case 9:
                        zoomtext.setText(name + "18");
			edgeWidth = 18;
			bg.setStroke(18, Color.YELLOW);
                        break;
                    case 10:
                        zoomtext.setText(name + "20");
			edgeWidth = 20;
			bg.setStroke(20, Color.YELLOW);
                        break;
		    case 11:
                        zoomtext.setText(name + "30");
			edgeWidth = 30;
			bg.setStroke(30, Color.YELLOW);
                        break;

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        }, 2);

	    // Plays a sound file whose path is MainActivity.cacheDir with the file name appended
	    // directly, so cacheDir must end with a separator for the file to be found; the button
	    // turns #8f008f at once and its pink returns after 50 ms.
	    addButtonEasterEgg("Fugu", new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setBackgroundColor(Color.parseColor("#ff00d5"));
                    }
                }, 50);
                    // playSound drops clicks that arrive within 90 ms of the last accepted one.
                    playSound(Uri.fromFile(new File(MainActivity.cacheDir + "Fugu.ogg")));
                view.setBackgroundColor(Color.parseColor("#8f008f"));
            }
        }, 1);

	    addButtonEasterEgg("还剩30秒", new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setBackgroundColor(Color.parseColor("#ff00d5"));
                    }
                }, 50);
                // Same behavior as the button above, placed in the right column and playing a
                // different file.
                playSound(Uri.fromFile(new File(MainActivity.cacheDir + "30s_left_voice.ogg")));
                view.setBackgroundColor(Color.parseColor("#8f008f"));
            }
        }, 2);
    }

    /**
     * Builds a feature toggle: each button keeps its own isChecked inside its listener, starting
     * off. A click flips it, passes the new value to the SW callback, then recolors (#008000 on,
     * #8B0000 off) and retitles. num 1 or 2 picks the column; any other value leaves the button
     * unattached.
     */
    public final void addButton(final String name, final SW listener, int num) {
        final Button button = new Button(FloatingModMenuService.this);
	    LinearLayout.LayoutParams adapt = new LinearLayout.LayoutParams(dp2px(100), dp2px(40));
	    button.setLayoutParams(adapt);
        button.setText(name + ": Off");
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.parseColor("#8B0000"));
        button.setPadding(10, 3, 3, 3);
        button.setTextSize(12);
        button.setScaleX(0.9f);
        button.setScaleY(0.9f);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            boolean isChecked;

            @Override
            public void onClick(View v) {
                isChecked = !isChecked;
                // The callback runs before the caption changes, so if it throws, isChecked has
                // already flipped while the button still shows the previous state.
                listener.OnWrite(isChecked);
                if (isChecked) {
                    button.setBackgroundColor(Color.parseColor("#008000"));
                    button.setText(name + ": On");
                } else {
                    button.setBackgroundColor(Color.parseColor("#8B0000"));
                    button.setText(name + ": Off");
                }
            }
        });

        if (num == 1) {
            patches.addView(button);
        } else if (num == 2) {
            patches2.addView(button);
        }
    }

    /**
     * Builds a plain action button inside the given sub-section; the container, not the button, is
     * attached to the column. A view that already has a parent cannot be added again, so each slot
     * may pass through only one attaching helper (this one, addButtonMSettings or addSeekbar),
     * while addCord and addTextField only add into a slot.
     */
    public Button addButtonOSettings(String string, LinearLayout linearLayout, View.OnClickListener listener, int num) {
        Button button = new Button(FloatingModMenuService.this);
	    LinearLayout.LayoutParams adapt = new LinearLayout.LayoutParams(dp2px(100), dp2px(40));
	    button.setLayoutParams(adapt);
        button.setText(string);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.parseColor("#18171C"));
        button.setPadding(10, 3, 3, 3);
        button.setTextSize(12);
        button.setScaleX(0.8f);
        button.setScaleY(0.8f);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(listener);
        linearLayout.addView(button);

        if (num == 1) {
            patches.addView(linearLayout);
        } else if (num == 2) {
            patches2.addView(linearLayout);
        }

        // Returned so a caller could keep a reference; the calls in Functions ignore it and
        // recolor through the clicked view instead.
        return button;
    }

    /**
     * Same toggle logic and colors as addButton, but the button goes into a sub-section container
     * that is then attached to the chosen column, so it hides and shows with that section.
     */
    public final void addButtonMSettings(final String name, final LinearLayout linearLayout, final SW listener, int num) {
        final Button button = new Button(FloatingModMenuService.this);
	    LinearLayout.LayoutParams adapt = new LinearLayout.LayoutParams(dp2px(100), dp2px(40));
	    button.setLayoutParams(adapt);
        button.setText(name + ": Off");
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.parseColor("#8B0000"));
        button.setPadding(10, 3, 3, 3);
        button.setTextSize(12);
        button.setScaleX(0.8f);
        button.setScaleY(0.8f);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            boolean isChecked;

            @Override
            public void onClick(View v) {
                isChecked = !isChecked;
                listener.OnWrite(isChecked);
                if (isChecked) {
                    button.setBackgroundColor(Color.parseColor("#008000"));
                    button.setText(name + ": On");
                } else {
                    button.setBackgroundColor(Color.parseColor("#8B0000"));
                    button.setText(name + ": Off");
                }
            }
        });
        linearLayout.addView(button);

        if (num == 1) {
            patches.addView(linearLayout);
        } else if (num == 2) {
            patches2.addView(linearLayout);
        }
    }

    /**
     * Section toggle: amber colors (#ffb700 off, #ff9a03 on) set it apart from feature toggles;
     * its callback is expected to switch a group of linearLayout slots between VISIBLE and GONE.
     */
    public final void addButtonOr(final String name, final SW listener, int num) {
        final Button button = new Button(FloatingModMenuService.this);
	    LinearLayout.LayoutParams adapt = new LinearLayout.LayoutParams(dp2px(100), dp2px(40));
	    button.setLayoutParams(adapt);
        button.setText(name + ": Off");
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.parseColor("#ffb700"));
        button.setPadding(10, 3, 3, 3);
        button.setTextSize(12);
        button.setScaleX(0.9f);
        button.setScaleY(0.9f);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            boolean isChecked;

            @Override
            public void onClick(View v) {
                isChecked = !isChecked;
                listener.OnWrite(isChecked);
                if (isChecked) {
                    button.setBackgroundColor(Color.parseColor("#ff9a03"));
                    button.setText(name + ": On");
                } else {
		    button.setScaleX(0.9f);
                    button.setScaleY(0.9f);
                    button.setBackgroundColor(Color.parseColor("#ffb700"));
                    button.setText(name + ": Off");

                }
                // The scale is set back to 0.9 after every click, in either state.
                button.setScaleX(0.9f);
                button.setScaleY(0.9f);
            }
        });
        if (num == 1) {
            patches.addView(button);
        } else if (num == 2) {
            patches2.addView(button);
        }

    }

    /**
     * Builds a non-toggle button added straight to the chosen column; the caller's listener owns
     * all click behavior, including the color feedback.
     */
    public Button addButtonEasterEgg(String string, View.OnClickListener listener, int location) {
        Button button = new Button(FloatingModMenuService.this);
	    LinearLayout.LayoutParams adapt = new LinearLayout.LayoutParams(dp2px(100), dp2px(40));
	    button.setLayoutParams(adapt);
        button.setText(string);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.parseColor("#ff00d5"));
        button.setPadding(10, 3, 3, 3);
        button.setTextSize(12);
        button.setScaleX(0.9f);
        button.setScaleY(0.9f);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(listener);

        if (location == 1) {
            patches.addView(button);
        } else if (location == 2) {
            patches2.addView(button);
        }

        return button;
    }

    /**
     * Adds a slider to the container, attaches the container to column 1 or 2 and returns the
     * slider. SeekBar.setMin only exists from Android O, so older versions wrap the listener to
     * keep progress at or above min instead.
     */
    public SeekBar addSeekbar(int min, int max, LinearLayout linearLayout, SeekBar.OnSeekBarChangeListener listener, int location) {

	    LinearLayout.LayoutParams adaptSeekbar = new LinearLayout.LayoutParams(dp2px(100), dp2px(20));

	    SeekBar seekBar = new SeekBar(FloatingModMenuService.this);
	    seekBar.setMax(max);

	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
		seekBar.setMin(min);
	    } else {
		// listener is reassigned below, so the caller's listener is kept in a final local for the
		// wrapper to delegate to.
		final SeekBar.OnSeekBarChangeListener given = listener;
		listener = new SeekBar.OnSeekBarChangeListener() {
		    public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
			// Below min, the wrapper pushes the slider back to min; setProgress fires
			// onProgressChanged again with min, which is then passed on. Example with min 3: a
			// drag to 1 becomes setProgress(3), and the given listener sees only 3.
			if (progress < min) s.setProgress(min); else given.onProgressChanged(s, progress, fromUser);
		    }
		    public void onStartTrackingTouch(SeekBar s) { given.onStartTrackingTouch(s); }
		    public void onStopTrackingTouch(SeekBar s) { given.onStopTrackingTouch(s); }
		};
	    }

	    seekBar.setLayoutParams(adaptSeekbar);
	    seekBar.setOnSeekBarChangeListener(listener);
	    // The slider lands after any label the listener's field initializer already added to the
	    // same container.
	    linearLayout.addView(seekBar);

	    if (location == 1) {
		patches.addView(linearLayout);
	    } else if (location == 2) {
		patches2.addView(linearLayout);
	    }

	    return seekBar;
	    }

    /**
     * Adds a white 12 sp label with 10-pixel padding to the container and returns it, so slider
     * listeners can rewrite its text as progress changes.
     */
    public TextView addText(String string, LinearLayout linearLayout) {
        TextView textView = new TextView(FloatingModMenuService.this);
        textView.setText(string);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        textView.setPadding(10, 10, 10, 10);
        linearLayout.addView(textView);

        return textView;
    }

    /**
     * Plays one clip at a time: any previous player is stopped and released before a new one is
     * made, and delayed blocks further calls for 90 ms. MediaPlayer.create returns null when the
     * URI cannot be prepared; then nothing plays but the lockout still runs.
     */
    public void playSound(Uri tmp) {
        if (soundEnabled && !delayed) {
            delayed = true;

            // Releasing the old player before replacing the reference keeps a single native player
            // alive at a time.
            if (FXPlayer != null) {
                FXPlayer.stop();
                FXPlayer.release();
            }

            FXPlayer = MediaPlayer.create(FloatingModMenuService.this, tmp);
            if (FXPlayer != null)
                FXPlayer.start();

            // A new Handler on the calling main thread clears the lockout; until it runs, every
            // call, including one for a different file, is ignored.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    delayed = false;
                }
            }, 90);
        }
    }

    /**
     * Treats a missing overlay as collapsed; otherwise the icon's visibility decides. Example:
     * after Close, mCollapsed is VISIBLE, so the next tap expands the panel again.
     */
    public final boolean isViewCollapsed() {
        return mFloatingView == null || mCollapsed.getVisibility() == View.VISIBLE;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service on
        // its own.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // When the app's task is removed the service stops itself; the 100 ms sleep blocks the
        // calling main thread briefly before the default handling runs.
        stopSelf();
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending run from each queue, ending the 1 s and 10 ms loops
        // so they no longer touch views after destruction.
        handler.removeCallbacksAndMessages(null);
        handler2.removeCallbacksAndMessages(null);
        if (FXPlayer != null) FXPlayer.release();
        // The overlay window is detached only if it was created, so no window stays on screen
        // after the service ends.
        if (mFloatingView != null) mWindowManager.removeView(mFloatingView);
    }

    /**
     * Creates Cord with the seeded coordinate strings and adds it to the given container; a later
     * call would replace the Cord reference, and CordThread only updates the newest label.
     */
    public final void addCord(LinearLayout linearLayout) {
        Cord = new TextView(this);
        Cord.setText(Html.fromHtml("<font face='roboto'>X: <font color=\"#41c300\"><bold>" + xC + "</bold></font> Y: <font color=\"#41c300\"><bold>" + yC + "</bold></font> Z: <font color=\"#41c300\"><bold>" + zC + "</bold></font>"));

        Cord.setGravity(Gravity.CENTER);
        Cord.setTextSize(12);
        Cord.setTextColor(Color.WHITE);
        Cord.setPadding(10, 3, 3, 3);

        linearLayout.addView(Cord);
    }

    /**
     * Runs every 10 ms on the main thread: reads the three native floats, formats each to two
     * decimals (1.5 becomes "1.50", using the device locale's separator) and rebuilds the HTML
     * label. Cord must already exist, which holds because the loop's first run was queued by post
     * and executes after onCreate has built the menu.
     */
    public void CordThread() {
        String xCord = String.format("%.2f", x());
        String yCord = String.format("%.2f", y());
        String zCord = String.format("%.2f", z());

        Cord.setText(Html.fromHtml("<font face='roboto'>X: <font color=\"#41c300\"><bold>" + xCord + "</bold></font> Y: <font color=\"#41c300\"><bold>" + yCord + "</bold></font> Z: <font color=\"#41c300\"><bold>" + zCord + "</bold></font>"));
    }

    /**
     * Builds a label-plus-Set block. Each call makes its own EditTextValue and label; pressing Set
     * points the shared dialog fields (textViewf, featureNum, featureNameExt, txtValue) at this
     * block and preloads the edit box with its stored value, so the next OK writes back here.
     */
    public final void addTextField(final String featureName, LinearLayout linearLayout, final int feature) {
        textFieldLayout = new LinearLayout(this);
        LinearLayout.LayoutParams adaptLayout = new LinearLayout.LayoutParams(dp2px(100), dp2px(50));
        textFieldLayout.setOrientation(LinearLayout.VERTICAL);
        textFieldLayout.setLayoutParams(adaptLayout);
        textFieldLayout.setPadding(10, 5, 10, 5);
        textFieldLayout.setGravity(Gravity.CENTER_VERTICAL);

        final TextView textView = new TextView(this);
        // The label starts at 1 while the new EditTextValue holds 0.0, so the first Set opens the
        // dialog showing "0.0".
        textView.setText(Html.fromHtml("<font face='roboto'>" + featureName + ": <font color='#41c300'>1</font></font>"));
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
	textViewf = textView;

	    final EditTextValue edittextval = new EditTextValue();

	    Button button2 = new Button(this);
        button2.setBackgroundColor(Color.parseColor("#18171C"));
        button2.setText("Set");
        button2.setTextColor(Color.WHITE);
	    button2.setPadding(10, 3, 3, 3);
        button2.setTextSize(12);
        button2.setScaleX(0.8f);
        button2.setScaleY(0.7f);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The dialog is shown before the shared fields are set; that order works because
                // the OK click can only be handled after this handler returns on the same main
                // thread.
                alert.show();
		    textViewf = textView;
                featureNum = feature;
                featureNameExt = featureName;
                txtValue = edittextval;
                // String.valueOf on a float always includes a decimal part, so a stored 2 appears
                // as "2.0" in the edit box.
                edittextvalue.setText(String.valueOf(edittextval.getValue()));
            }
        });

        textFieldLayout.addView(textView);
        textFieldLayout.addView(button2);

        linearLayout.addView(textFieldLayout);

    }

    /**
     * Builds the shared number dialog once; its OK handler reads whichever field the last Set
     * click selected through textViewf, featureNameExt and txtValue.
     */
    public final void initAlertDiag() {
        LinearLayout linearLayout1 = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        linearLayout1.setPadding(10, 5, 0, 5);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        linearLayout1.setGravity(Gravity.CENTER);
        linearLayout1.setLayoutParams(layoutParams);
        linearLayout1.setBackgroundColor(Color.GRAY);

        int type;
        // Same window type choice as the overlay: the service has no activity window, so the
        // dialog must be a system overlay window to appear from it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) type = TYPE_APPLICATION_OVERLAY;
        else type = TYPE_PHONE;


        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        linearLayout.setBackgroundColor(Color.GRAY);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        FrameLayout layout = new FrameLayout(this);
        layout.setLayoutParams(new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        layout.addView(linearLayout);


        TextView textView = new TextView(this);
        textView.setText(Html.fromHtml("<font face='roboto'>Tap 'OK' to apply changes. Tap outside to cancel.</font>"));
        textView.setTextColor(Color.WHITE);
        textView.setLayoutParams(layoutParams);

        edittextvalue = new EditText(this);
        edittextvalue.setLayoutParams(layoutParams);
        edittextvalue.setMaxLines(1);
        edittextvalue.setWidth(convertDipToPixels(300));
        edittextvalue.setTextColor(Color.WHITE);
        edittextvalue.setTextSize(13);
        edittextvalue.setHintTextColor(Color.parseColor("#434d52"));

        // Number keyboard, with the key listener accepting digits, minus and dot; the length
        // filter caps the text at 10 characters.
        edittextvalue.setInputType(InputType.TYPE_CLASS_NUMBER);
        edittextvalue.setKeyListener(DigitsKeyListener.getInstance("0123456789-."));
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(10);
        edittextvalue.setFilters(FilterArray);

        Button edittextbutton = new Button(this);
        edittextbutton.setBackgroundColor(Color.parseColor("#1C262D"));
        edittextbutton.setTextColor(Color.parseColor("#82CAFD"));
        edittextbutton.setText("\u041e\u041a");
        edittextbutton.setScaleX(0.9f);
        edittextbutton.setScaleY(0.9f);
        edittextbutton.setLayoutParams(layoutParams);
        // Parses the text as a float; inputs such as "-", "1.2.3" or an empty box throw
        // NumberFormatException, and the handler returns with the dialog still open and nothing
        // changed.
        edittextbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float value;
                try {
                    value = Float.parseFloat(edittextvalue.getText().toString());
                } catch (NumberFormatException e) {
                    // Ignore input that is not a number
                    return;
                }
                // The parsed value goes to PlayerScale and into the selected field's holder, while
                // the label shows the text exactly as typed, so "2." is shown as "2." although 2.0
                // is stored.
                PlayerScale(value);
                txtValue.setValue(value);
		    textViewf.setText(Html.fromHtml("<font face='roboto'>" + featureNameExt + ": <font color='#41c300'>" +edittextvalue.getText().toString()+ "</font></font>"));
		    // Closing the dialog here means only a parsable number leaves it via OK; tapping
		    // outside cancels without calling anything.
		    alert.dismiss();
            }
        });

        // The dialog is created from the service context; its window type has to be set before
        // show(), which the Set button calls later.
        alert = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK).create();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Objects.requireNonNull turns an unexpected null window into an immediate exception
            // here rather than a later failure.
            Objects.requireNonNull(alert.getWindow()).setType(type);
        }
        linearLayout1.addView(textView);
        linearLayout1.addView(edittextvalue);
        linearLayout1.addView(edittextbutton);
        alert.setView(linearLayout1);

    }

    /**
     * Same rounding formula as dp2px: 10 dp at density 3.0 gives 30.5, truncated to 30.
     */
    public final int convertDipToPixels(int i) {
        return (int) (i * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Mutable float holder, one per text field, so each field remembers its last accepted value
     * between dialog openings; it starts at 0.0.
     */
    public class EditTextValue {

        public float val;

        public void setValue(float s) {
            val = s;
        }

        public float getValue() {
            return val;
        }
    }

    /**
     * Callback for the toggle builders, receiving the new on or off state after each click.
     */
    public interface SW {
        void OnWrite(boolean isChecked);
    }

    /**
     * Methods declared native have their bodies in a native library; calling any of them before
     * that library is loaded throws UnsatisfiedLinkError. Icon, Title, Thanks and Link supply
     * strings for the overlay UI.
     */
    public final native String Icon();

    public final native String Title();

    public final native String Thanks();

    public final native String Link();

    /**
     * Receives a fixed integer id chosen per button in Functions.
     */
    public final native void hacks(int id);

    /**
     * These setters receive the float chosen by a slider step or, for PlayerScale, typed into the
     * dialog.
     */
    public final native void TimeScale(float value);

    public final native void PlayerScale(float value);

    public final native void SpeedHack(float value1, float value2, float value3, float value4);

    public final native void JumpHack(float value);

    public final native void BobScale(float value);

    public final native void BuckScale(float value);

    public final native void BugScale(float value);

    public final native void GrannyScale(float value);

    public final native void GrandpaScale(float value);

    /**
     * Read by CordThread on every 10 ms tick and by the xC, yC and zC initializers at
     * construction.
     */
    public final native float x();

    public final native float y();

    public final native float z();
}
