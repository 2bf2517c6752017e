/*
 * Runs a small 2D ball simulation over the children of a FrameLayout. onLayout creates or updates
 * one Body per child, keyed by the view in mBodies, and starts the frame loop. mFrame then calls
 * step with the elapsed time and applyPositions every animation frame until step reports that
 * everything rests; mRunning then drops, and a later push, layout or attach starts it again. step
 * applies gravity, damping, a speed cap, wall bounces and pairwise circle collisions, all in
 * pixels of this view. Positions reach the screen only through child translation, never through
 * layout.
 */
package com.dordara.mofish.ui.view.box2d;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Box of bouncing balls: every child is a round body that falls under gravity, bounces off the
 * walls and off the other children. onSensorChanged(x, y) gives every body a push (x right, y
 * down, in the units the callers use: accelerometer readings or px nudges), which is how tilting
 * the phone or a "shake" moves the children. Children keep the size of their layout params; their
 * laid-out position is replaced by the simulated one.
 */
public class CollisionView extends FrameLayout {

    /**
     * Velocity (px/s) gained per unit of onSensorChanged.
     */
    private static final float IMPULSE_SCALE = 10f;
    /**
     * Downward acceleration in px/s^2 per dp of screen density.
     */
    private static final float GRAVITY_DP = 1200f;
    /**
     * Share of speed kept in a bounce: a ball hitting a wall at 1000 px/s leaves at 600 px/s.
     */
    private static final float RESTITUTION = 0.6f;
    /**
     * Velocity multiplier applied once per step, whatever the step's dt.
     */
    private static final float DAMPING = 0.995f;
    /**
     * Speed cap in dp/s, multiplied by density in step; at density 3 it is 9000 px/s.
     */
    private static final float MAX_SPEED_DP = 3000f;
    /**
     * Rest threshold in dp/s, which step turns into a distance per step.
     */
    private static final float REST_SPEED_DP = 20f;

    /**
     * One Body per child view; onLayout removes the entries of children that are gone.
     */
    private final Map<View, Body> mBodies = new HashMap<>();
    private final Random mRandom = new Random();
    /**
     * Screen density, used to turn the dp constants into pixels.
     */
    private final float mDensity;
    /**
     * True while mFrame is posted; startSimulation checks it so the loop is never posted twice.
     */
    private boolean mRunning;
    /**
     * System.nanoTime of the previous frame; 0 marks the first frame of a run.
     */
    private long mLastFrameTime;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            long now = System.nanoTime();
            // The first frame of each run, after startSimulation has reset the time to 0, uses a
            // nominal 16 ms step.
            float dt = mLastFrameTime == 0 ? 0.016f : (now - mLastFrameTime) / 1e9f;
            mLastFrameTime = now;
            // Long pauses (a hidden window) are not replayed as one big step.
            dt = Math.min(dt, 0.05f);
            // Example: a 200 ms gap between frames is simulated as a single 0.05 s step.
            boolean moving = step(dt);
            applyPositions();
            // The frame reposts itself only while something moves; otherwise mRunning clears so
            // startSimulation can begin a new run.
            if (moving) {
                postOnAnimation(this);
            } else {
                mRunning = false;
            }
        }
    };

    /**
     * Centre position in px relative to this view, velocity in px/s and radius in px.
     */
    private static class Body {
        float x;
        float y;
        float vx;
        float vy;
        float radius;
    }

    public CollisionView(Context context) {
        this(context, null);
    }

    public CollisionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollisionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Density is read once, at construction.
        mDensity = getResources().getDisplayMetrics().density;
    }

    /**
     * Pushes every body by (x, y); positive y is downwards.
     */
    public void onSensorChanged(float x, float y) {
        // Every body gets the same velocity change whatever its radius: a reading of x = 2 adds 20
        // px/s to each vx.
        for (Body body : mBodies.values()) {
            body.vx += x * IMPULSE_SCALE;
            body.vy += y * IMPULSE_SCALE;
        }
        // This restarts the loop if it had come to rest.
        startSimulation();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places the children first; the translations set in applyPositions then move
        // them to their bodies.
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        // Bodies of removed children are dropped.
        mBodies.keySet().retainAll(childSet());
        // Bodies kept from earlier layouts keep their position and velocity; only their radius
        // follows a new measured size.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Body body = mBodies.get(child);
            if (body == null) {
                // A new body starts with zero velocity.
                body = new Body();
                // New children start at a random spot of the upper half and fall in.
                float w = child.getMeasuredWidth();
                float h = child.getMeasuredHeight();
                // Half the smaller side, so a non-square child collides as the circle inscribed in
                // it.
                body.radius = Math.min(w, h) / 2f;
                // These ranges keep the whole ball inside: with width 1000 and radius 50, x falls
                // in [50, 950], and with height 2000, y falls in [50, 950]. Math.max(0, ...) puts
                // the ball at x = radius when the child is wider than the view.
                body.x = body.radius + mRandom.nextFloat() * Math.max(0, width - 2 * body.radius);
                body.y = body.radius + mRandom.nextFloat() * Math.max(0, height / 2f - 2 * body.radius);
                mBodies.put(child, body);
            } else {
                body.radius = Math.min(child.getMeasuredWidth(), child.getMeasuredHeight()) / 2f;
            }
            // A resized view can leave earlier positions outside the walls; keepInside pulls them
            // back.
            keepInside(body, width, height);
        }
        // Positions are applied at once, so children do not show at their layout spot until the
        // first frame.
        applyPositions();
        startSimulation();
    }

    /**
     * The current children, used by retainAll to drop stale bodies.
     */
    private java.util.Set<View> childSet() {
        java.util.Set<View> set = new java.util.HashSet<>();
        for (int i = 0; i < getChildCount(); i++) {
            set.add(getChildAt(i));
        }
        return set;
    }

    /**
     * Moves each child so its centre is at its body's position (through translation, so layout
     * passes do not fight the simulation).
     */
    private void applyPositions() {
        for (Map.Entry<View, Body> entry : mBodies.entrySet()) {
            View child = entry.getKey();
            Body body = entry.getValue();
            // getLeft and getWidth give the layout box without translation, so the translation is
            // the body centre minus the layout centre: a child laid out at left 0 with width 100
            // and body.x 300 gets translationX 250.
            float centerX = child.getLeft() + child.getWidth() / 2f;
            float centerY = child.getTop() + child.getHeight() / 2f;
            child.setTranslationX(body.x - centerX);
            child.setTranslationY(body.y - centerY);
        }
    }

    /**
     * Keeps the circle against, not across, the walls; in a view narrower than the diameter the
     * centre ends at x = radius.
     */
    private void keepInside(Body body, int width, int height) {
        body.x = Math.max(body.radius, Math.min(width - body.radius, body.x));
        body.y = Math.max(body.radius, Math.min(height - body.radius, body.y));
    }

    /**
     * Advances the simulation by dt seconds. Returns whether anything is still moving.
     */
    private boolean step(float dt) {
        // step runs from the frame loop, so it reads the current size instead of layout arguments.
        int width = getWidth();
        int height = getHeight();
        // With nothing to simulate it returns false, which ends the loop.
        if (width == 0 || height == 0 || mBodies.isEmpty()) {
            return false;
        }
        float gravity = GRAVITY_DP * mDensity;
        float maxSpeed = MAX_SPEED_DP * mDensity;
        // Positions before the step are recorded for the rest test at the end.
        Body[] bodies = mBodies.values().toArray(new Body[0]);
        float[] startX = new float[bodies.length];
        float[] startY = new float[bodies.length];
        // Marks bodies that touch another body during this step.
        boolean[] supported = new boolean[bodies.length];
        for (int i = 0; i < bodies.length; i++) {
            startX[i] = bodies[i].x;
            startY[i] = bodies[i].y;
        }
        for (Body b : bodies) {
            // Each step adds gravity, then damps, caps the speed and moves: at density 2 and dt
            // 0.016, gravity is 2400 px/s² and adds 38.4 px/s to vy.
            b.vy += gravity * dt;
            b.vx *= DAMPING;
            b.vy *= DAMPING;
            // The cap rescales both components, so the direction is kept.
            float speed = (float) Math.hypot(b.vx, b.vy);
            if (speed > maxSpeed) {
                b.vx = b.vx / speed * maxSpeed;
                b.vy = b.vy / speed * maxSpeed;
            }
            b.x += b.vx * dt;
            b.y += b.vy * dt;
            // Walls.
            if (b.x < b.radius) {
                // A wall hit places the ball against the wall and reverses that velocity component
                // scaled by RESTITUTION; the other component is kept.
                b.x = b.radius;
                b.vx = -b.vx * RESTITUTION;
            } else if (b.x > width - b.radius) {
                b.x = width - b.radius;
                b.vx = -b.vx * RESTITUTION;
            }
            if (b.y < b.radius) {
                b.y = b.radius;
                b.vy = -b.vy * RESTITUTION;
            } else if (b.y > height - b.radius) {
                b.y = height - b.radius;
                b.vy = -b.vy * RESTITUTION;
                // Rolling on the floor slows down.
                b.vx *= 0.98f;
            }
        }
        // Ball against ball: separate the overlap and exchange the velocity along the contact.
        for (int i = 0; i < bodies.length; i++) {
            // Each pair is visited once, and later pairs see positions already moved by earlier
            // ones.
            for (int j = i + 1; j < bodies.length; j++) {
                Body a = bodies[i];
                Body c = bodies[j];
                float dx = c.x - a.x;
                float dy = c.y - a.y;
                float dist = (float) Math.hypot(dx, dy);
                float minDist = a.radius + c.radius;
                // Separate pairs are skipped, and so are pairs of zero-size children, whose
                // minDist is 0.
                if (dist >= minDist || minDist <= 0) {
                    continue;
                }
                supported[i] = true;
                supported[j] = true;
                // Coincident centres give no direction, so such a pair is pushed apart along +x.
                if (dist == 0) {
                    dx = 1;
                    dy = 0;
                    dist = 1;
                }
                float nx = dx / dist;
                float ny = dy / dist;
                // Each ball moves half the overlap: radii 50 and 50 with centres 80 apart are each
                // pushed 10 px.
                float overlap = (minDist - dist) / 2f;
                a.x -= nx * overlap;
                a.y -= ny * overlap;
                c.x += nx * overlap;
                c.y += ny * overlap;
                // Closing speed along the contact normal; a negative value means the balls
                // approach each other.
                float relative = (c.vx - a.vx) * nx + (c.vy - a.vy) * ny;
                if (relative < 0) {
                    // Equal-mass impulse: an approach at -100 px/s gives an impulse of 80, so the
                    // balls separate at +60 px/s, 0.6 of the approach speed.
                    float impulse = -(1 + RESTITUTION) * relative / 2f;
                    a.vx -= impulse * nx;
                    a.vy -= impulse * ny;
                    c.vx += impulse * nx;
                    c.vy += impulse * ny;
                }
                // Separation can push a ball into a wall, so both are clamped again.
                keepInside(a, width, height);
                keepInside(c, width, height);
            }
        }
        // At rest when every body lies on the floor or on another body and none moved more than
        // half a pixel per frame-length step; a resting body only sinks by gravity and is pushed
        // back by what it lies on.
        float restDistance = REST_SPEED_DP * mDensity * dt;
        // The rest distance is REST_SPEED_DP * density * dt: density 2 and dt 0.016 give 0.64 px.
        // A body that touches another from any side counts as supported.
        for (int i = 0; i < bodies.length; i++) {
            // After the wall clamp, a ball on the floor sits exactly at height - radius, so >=
            // catches it.
            boolean resting = supported[i] || bodies[i].y >= height - bodies[i].radius;
            if (!resting || Math.abs(bodies[i].x - startX[i]) > restDistance || Math.abs(bodies[i].y - startY[i]) > restDistance) {
                return true;
            }
        }
        // Every body rests, so the frame loop stops.
        return false;
    }

    private void startSimulation() {
        // Nothing is posted while detached; onAttachedToWindow starts the loop later.
        if (!mRunning && isAttachedToWindow()) {
            mRunning = true;
            // Resetting the time makes the first frame use the nominal step, not the time since
            // the last run.
            mLastFrameTime = 0;
            postOnAnimation(mFrame);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A reattached view resumes the simulation from the positions it kept.
        startSimulation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the flag stops a frame that is already running from reposting, and
        // removeCallbacks drops one that is queued.
        mRunning = false;
        removeCallbacks(mFrame);
        super.onDetachedFromWindow();
    }
}
