/*
 * Animates the banner on a background thread that never stops looping. When the shared decoder is
 * set, a GIF is loaded and the banner button exists, it puts each frame on that button in turn and
 * sleeps for that frame's delay, then waits ten seconds before checking again.
 */
package in.norrelio.readymadejokes;

import unnamed.Picture;

final class JokeRotator extends Thread {

    JokeRotator(JokeScreen screen) {
    }

    public void run() {
        while(true) {
            try {
                // The static fields are read again on every pass, so a new banner or a cleared
                // gifLoaded takes effect on the next cycle.
                GifDecoder decoder = JokeScreen.gifDecoder;
                if((decoder != null) && JokeScreen.gifLoaded && (JokeScreen.bannerItem != null)) {
                    int count = decoder.getFrameCount();

                    for(int i = 0; i < count; i++) {
                        Picture p = decoder.getFrame(i);
                        long delay = decoder.getDelay(i);

                        JokeScreen.bannerItem.a(p);
                        JokeScreen.bannerItem.X();

                        Thread.yield();
                        Thread.sleep(delay);
                    }
                }
                // Any exception, including one from a sleep, is swallowed and the loop starts
                // over.
                Thread.sleep(10000);
            } catch(Exception ex) {
            }
        }
    }
}
