/*
 * Shows a full-screen splash sequence driven by its own thread at about one frame per 50 ms. It
 * shows a centred splash image, then a partner logo with a footer line, then hands off to the
 * start screen. The constructor loads the first image and starts the thread; run advances phase
 * and stateTicks and calls repaint, and paint draws the current phase. On the first frame a sound
 * may start, and its VolumeControl lets the arrow and fire keys, or a tap, change or mute the
 * volume. A key or tap during the logo phase shortens the wait.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.control.VolumeControl;

public final class SplashCanvas extends Canvas implements Runnable {
    private Image splashImage;
    private Image partnerLogo;
    private VolumeControl volumeControl;
    /**
     * Starts true and is cleared just before the thread starts; setting it true again ends run's
     * loop.
     */
    private boolean stopped = true;
    private long frameStart;
    private long frameEnd;
    /**
     * Not drawn; run raises it by 2 per frame as a delay before stateTicks starts counting.
     */
    private int logoOffsetY = -60;
    private int stateTicks = 0;
    private int canvasWidth;
    private int canvasHeight;
    private boolean initialized = false;
    private int phase = 0;
    private Font font = null;
    private int blinkTick = 0;
    private boolean soundLoaded = false;

    public SplashCanvas() {
        setFullScreenMode(true);
        font = Font.getFont(0, 0, 8);
        phase = 0;
        

        
        try {
            // A load failure is caught and leaves splashImage null, so paint then shows only the
            // white background.
            splashImage = Ui.loadImage(getClass(), "olamoon",26244);
        } catch (Throwable ex) {
        }
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        Thread thread = new Thread(this);
        stopped = false;
       // With a canvas 320 high this starts at -106, and run needs 69 frames, about 3.5 s, to
       // reach 320/10 = 32.
       logoOffsetY = -canvasHeight / 3;
        thread.start();
    }
    
    protected final void paint(Graphics g) {
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        
        if (phase == 0) {
            g.setColor(0xFFFFFF);  // White background
            g.fillRect(0, 0, canvasWidth, canvasHeight);
            // Anchor 3 is HCENTER | VCENTER, so the image is centred on the middle of the canvas.
            if (splashImage != null) g.drawImage(splashImage, getWidth() / 2, getHeight() / 2,3);
            return;
        } else {
            g.setClip(0, 0, this.canvasWidth, this.canvasHeight);
            g.setColor(16777215);
            g.fillRect(0, 0, this.canvasWidth, this.canvasHeight);
            
            // URL text at the bottom, partner logo in the center
            g.setColor(6710886);
            g.setFont(this.font);
            // Anchor 65 is HCENTER | BASELINE: the footer text is centred with its baseline 5
            // pixels above the bottom edge.
            g.drawString("http://site.example", this.canvasWidth / 2, this.canvasHeight - 5, 65);
            if (this.partnerLogo != null) {
                // The logo is centred by hand with a top-left anchor, and a null logo is skipped.
                g.drawImage(this.partnerLogo, (this.canvasWidth - this.partnerLogo.getWidth()) / 2, (this.canvasHeight - this.partnerLogo.getHeight()) / 2, 0);
            }
        }
        
        
        
    }
    
    public final void run() {
        while (!stopped) {
            // Any error in a frame is swallowed and the loop continues; an error before the sleep
            // also skips that frame's wait.
            try {
                
                frameStart = System.currentTimeMillis();
                 repaint();
                // Runs once: soundLoaded is set even when the MIDlet's sound flag is off, so
                // playback is never tried again.
                if (!soundLoaded) {
                    if (OlaMEMIDlet.soundEnabled) {
                        
                    volumeControl = SoundPlayer.getInstance().playResource("buzz",".mid","audio/midi");
					
                     
					}
                    soundLoaded = true;
                }
               
                // Update animation state
                blinkTick++;
                // blinkTick cycles through 0 to 60.
                if (blinkTick > 60) blinkTick = 0;
                
                if (logoOffsetY < (canvasHeight / 10)) {
                    logoOffsetY += 2;
                } else {
                    stateTicks++;

                    // Phase 0: Show splash image
                    if (phase == 0) {
                        // Phase 0 lasts 11 counted frames after the delay, about 0.55 s, then
                        // frees the splash image.
                        if (stateTicks > 10) {
                           
                           
                            phase = 1;
                            splashImage = null;
                            
                            // Load partner logo
                            try {
                                // Uses Navigator's stored bytes when they are present. A null
                                // result or an exception falls back to the bundled resource, and
                                // any further failure leaves the logo null.
                                try {
                                    byte[] logoData = Navigator.getInstance().readBytes("1204");
                                    if (logoData != null) {
                                        partnerLogo = Image.createImage(logoData, 0, logoData.length);
                                    } else {
                                        partnerLogo = Ui.loadImage(getClass(), "partnerLogo",3617);
                                    }
                                } catch (Exception e) {
                                    partnerLogo = Ui.loadImage(getClass(), "partnerLogo",3617);
                                }
                                
                                
                                
                            } catch (Throwable ex) {
                            }
                            
                            stateTicks = 0;
                            System.gc();
                        }
                        
                        
                    // Phase 1: Show partner logo
                    } else if (phase == 1) {
                        // Phase 1 ends after 14 counted frames. A key or tap sets stateTicks to
                        // 20, so the next counted frame ends it.
                        if (stateTicks > 13) {
                            phase = 2;
                            stateTicks = 0;
                        }
                        
                    // Phase 2: Clean up and exit
                    } else if (stateTicks > 20) {
                        // Phase 2 keeps drawing the logo screen for 21 more counted frames, then
                        // hands off once. initialized blocks a second hand-off, and stopped ends
                        // the loop.
                        if (!initialized) {
                            initialized = true;
                            
                            // Store the screen size
                            Ui.screenHeight = getHeight();
                            Ui.screenWidth = getWidth();
                           
                            // Clean up resources
                            OlaMEMIDlet.showStartScreen();
                            stopped = true;
                            splashImage = null;
                            partnerLogo = null;
                            font = null;
                            System.gc();
                        }
                    }
                   
                }
                
                frameEnd = System.currentTimeMillis();
                // Sleeps out the rest of the 50 ms frame: 12 ms of work gives 38 ms of sleep, and
                // a frame longer than 50 ms starts the next one at once.
                if ((frameEnd - frameStart) <= 50) {
                    Thread.sleep(50 - (frameEnd - frameStart));
                }
                
                
            } catch (Throwable ex) {
                
            }
        }
    }
    
    protected final void keyPressed(int keyCode) {
        switch (getGameAction(keyCode)) {
            case Canvas.UP:
            case Canvas.RIGHT:
                if (volumeControl != null) {
                    // Settings.maxRecords serves as the volume level here. It steps by 25 and is
                    // kept within 0 to 100, so 75 goes to 100 and a further press stays at 100.
                    Settings.maxRecords += 25;
                    if (Settings.maxRecords > 100) {
                        Settings.maxRecords = 100;
                    }
                    // Every volume step also clears a mute set by FIRE or a tap.
                    volumeControl.setMute(false);
                    volumeControl.setLevel(Settings.maxRecords);
                    
                }
                break;
            case Canvas.DOWN:
            case Canvas.LEFT:
                if (volumeControl != null) {
                    Settings.maxRecords -= 25;
                    if (Settings.maxRecords < 0) {
                        Settings.maxRecords = 0;
                    }
                    volumeControl.setMute(false);
                    volumeControl.setLevel(Settings.maxRecords);
                   
                }
                break;
            case Canvas.FIRE:
                toggleMute();
                break;
                
            default:
                // Skip splash screen on any other key
                if (phase == 1) {
                    stateTicks = 20;
                }
        }
    }

    /**
     * A tap toggles mute in any phase, but it skips ahead only during the logo phase.
     */
    protected final void pointerPressed(int x, int y) {
        // Toggle mute on click
        toggleMute();
        
        // Skip splash screen on click if on partner logo
        if (phase == 1) {
            stateTicks = 20;
        }
        
        
    }
    
    /**
     * Does nothing when no sound started. Unmuting restores the level held in Settings.maxRecords.
     */
    private void toggleMute() {
        if (volumeControl != null) {
            if (volumeControl.isMuted()) {
                volumeControl.setMute(false);
                volumeControl.setLevel(Settings.maxRecords);
            } else {
                volumeControl.setMute(true);
            }
        }
    }
}
