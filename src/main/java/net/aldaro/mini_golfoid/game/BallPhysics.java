/*
 * Simulates the ball on a hole whose elements are told apart by color: the renderer draws elements
 * into bitmaps, and the pixels around the ball are read back to find which element it is on or
 * about to enter. A Handler posts PhysicsTask 20 ms ahead. Each tick advances the simulation once
 * per elapsed millisecond in updatePhysics, then redraws animated elements in stepFrame so moving
 * walls and planes can push or carry the ball. Time held with a pointer down is removed from the
 * animation clock, and ticking stops while a pointer is down or after pause. GameController
 * receives sounds, penalties and shot start and end, and the optional listener hears about
 * position, touch and aiming changes.
 */
package net.aldaro.mini_golfoid.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.SystemClock;
import android.util.FloatMath;

import net.aldaro.mini_golfoid.course.Dome;
import net.aldaro.mini_golfoid.course.Elastic;
import net.aldaro.mini_golfoid.course.Element;
import net.aldaro.mini_golfoid.course.Hole;
import net.aldaro.mini_golfoid.course.Plane;
import net.aldaro.mini_golfoid.course.Target;
import net.aldaro.mini_golfoid.course.Teleporter;
import net.aldaro.mini_golfoid.course.Wall;
import net.aldaro.mini_golfoid.views.DrawState;
import net.aldaro.mini_golfoid.views.ElementFilter;
import net.aldaro.mini_golfoid.views.ElementRenderer;
import net.aldaro.mini_golfoid.views.RenderMode;

public class BallPhysics
    implements ElementFilter
{

    private Hole hole;
    /**
     * Origin of the animation clock: element transforms are evaluated at currentTime - startTime,
     * and the origin moves forward by however long a pointer was held.
     */
    private long startTime;
    private long currentTime;
    private float ballX;
    private float ballY;
    private boolean shotReady;
    /**
     * Map of the non-animated elements, rendered once per hole and read wherever the frame map is
     * pure white.
     */
    protected Bitmap staticBitmap;
    /**
     * Map of animated elements, cleared to white and redrawn on each frame.
     */
    protected Bitmap frameBitmap;
    protected boolean running;
    /**
     * Time the simulation has been advanced to; updatePhysics runs one step for each millisecond
     * after it.
     */
    protected long lastTickTime;
    protected long pressStartTime;
    protected long elapsedTime;
    protected GameController game;
    /**
     * May be null; every call on it is checked first.
     */
    protected PhysicsListener listener;
    protected ElementRenderer renderer;
    protected boolean tickScheduled;
    protected Handler handler;
    protected Runnable tickTask;
    /**
     * Where the ball last came to rest.
     */
    protected float restX;
    protected float restY;
    /**
     * Last rest point on a plane without animations; water and out-of-bounds put the ball back
     * here.
     */
    protected float safeX;
    protected float safeY;
    /**
     * Velocity in pixels per millisecond, added to the position once per simulated millisecond.
     */
    protected float velocityX;
    protected float velocityY;
    /**
     * Unit direction of the velocity scaled by 1.414, used to probe the pixel just ahead of the
     * ball.
     */
    protected float stepX;
    protected float stepY;
    protected boolean onSlope;
    protected boolean moving;
    protected float touchAngle;
    protected float touchPower;
    protected float shotPower;
    protected boolean aiming;
    protected final float unitSpeed = 1F;
    protected final float maxSpeed = 2F;
    /**
     * When true, walls are bounced off by reading the pixels around the ball; otherwise the wall's
     * path is measured.
     */
    protected boolean pixelCollision;
    /**
     * One-pixel cache for sampleColor; setting both to -1 makes the next lookup inside the bitmap
     * read pixels again.
     */
    int cachedX;
    int cachedY;
    int cachedColor;
    /**
     * Down state of two pointers; ticking stops while either is down.
     */
    protected boolean buttonDown[];
    /**
     * Scratch arrays reused by bounceOffWall on every step.
     */
    float pointBuffer[];
    float tangentBuffer[];
    float normalBuffer[];

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so ticks run on that
     * thread.
     */
    public BallPhysics(GameController gameController, boolean pPixelCollision)
    {
        pointBuffer = new float[2];
        tangentBuffer = new float[2];
        normalBuffer = new float[2];
        renderer = new ElementRenderer();
        game = gameController;
        pixelCollision = pPixelCollision;
        handler = new Handler();
        tickTask = new PhysicsTask(this);
        buttonDown = new boolean[2];
    }

    /**
     * Finds the local edge direction around a ball centred at (fx, fy). A crossing is a color
     * change where one side is previousColor, the color the ball came from. The chord between the
     * midpoints of the first two crossings becomes the mirror line; with fewer than two, the ball
     * just stops with a bounce sound.
     */
    private void reflectFromPixelEdge(float fx, float fy, int previousColor, boolean isElastic)
    {
        float radius = getHole().getBallRadius();
        float lastX = Math.round(fx + radius);
        float lastY = Math.round(fy);
        int lastColor = sampleColor(lastX, lastY, true);
        boolean foundFirst = false;
        float firstX = 0.0F;
        float firstY = 0.0F;
        float secondX = 0.0F;
        float secondY = 0.0F;
        boolean foundSecond = false;
        // walk around the ball outline and keep the first two points where it crosses the edge
        for(float angle = 0.0F; angle < 6.387905065213339D; angle += 0.10471976F)
        {
            // Steps of 0.10471976 rad are 6 degrees, and the bound runs one step past a full turn
            // so the outline closes back at angle 0.
            float px = fx + FloatMath.cos(angle) * radius;
            float py = fy + FloatMath.sin(angle) * radius;
            int color = sampleColor(px, py, true);
            if(color != lastColor && (color == previousColor || lastColor == previousColor))
                if(!foundFirst)
                {
                    // A crossing is placed halfway between the two samples that differ.
                    firstX = (px + lastX) / 2.0F;
                    firstY = (py + lastY) / 2.0F;
                    foundFirst = true;
                } else
                if(!foundSecond)
                {
                    secondX = (px + lastX) / 2.0F;
                    secondY = (py + lastY) / 2.0F;
                    foundSecond = true;
                }
            lastX = px;
            lastY = py;
            lastColor = color;
        }

        if(foundFirst && foundSecond)
            reflectVelocity(secondX - firstX, secondY - firstY, isElastic);
        else
        {
            velocityX = 0.0F;
            velocityY = 0.0F;
            game.playBounceSound(isElastic);
        }
    }

    /**
     * Moves the ball to whichever teleporter end is farther from it, so entering either end exits
     * the other. Both ends follow the transform at the current animation time. The ball then
     * advances along its velocity until it samples a color other than the teleporter's, so the
     * next probe does not land back inside.
     */
    private void enterTeleporter(int pixelColor, Teleporter teleporter)
    {
        float ends[] = new float[4];
        ends[0] = teleporter.getInX();
        ends[1] = teleporter.getInY();
        ends[2] = teleporter.getOutX();
        ends[3] = teleporter.getOutY();
        teleporter.getMatrix(currentTime - startTime).mapPoints(ends);
        float inX = ends[0];
        float inY = ends[1];
        float outX = ends[2];
        float outY = ends[3];
        if((ballX - inX) * (ballX - inX) + (ballY - inY) * (ballY - inY) < (ballX - outX) * (ballX - outX) + (ballY - outY) * (ballY - outY))
        {
            ballX = outX;
            ballY = outY;
        } else
        {
            ballX = inX;
            ballY = inY;
        }
        do
        {
            ballX += velocityX;
            ballY += velocityY;
        } while(sampleColor(ballX, ballY, true) == pixelColor);
        game.playTeleportSound();
    }

    private void scheduleTick(long time)
    {
        // The flag keeps a second post from being queued before tick clears it; lastTickTime
        // records when this one was scheduled.
        if(!tickScheduled)
        {
            lastTickTime = time;
            handler.postDelayed(tickTask, 20L);
            tickScheduled = true;
        }
    }

    /**
     * A dome is a bump: it pushes the ball away from its center, by its height on the same
     * per-millisecond scale as sloped grass. The center follows the dome's current transform.
     */
    private void hitDome(Dome dome)
    {
        float center[] = {dome.getCenterX(), dome.getCenterY()};
        dome.getMatrix(currentTime - startTime).mapPoints(center);
        float dx = ballX - center[0];
        float dy = ballY - center[1];
        float distance = FloatMath.sqrt(dx * dx + dy * dy);
        // Guards the division; a ball exactly on the center gets no push. A dome of height 100
        // whose center lies straight to the ball's left adds 0.003 to velocityX per step.
        if(distance > 0.0F)
        {
            onSlope = true;
            velocityX = (float)(velocityX + (dx / distance) * dome.getHeight() * 3e-05D);
            velocityY = (float)(velocityY + (dy / distance) * dome.getHeight() * 3e-05D);
        }
    }

    /**
     * Grass with nonzero height pushes along the plane's vector scaled by 3e-05 per millisecond.
     * Sand multiplies velocity by 0.99 per millisecond on top of the general 0.999, about 0.989 in
     * all. Water returns the ball to the safe point, stops it and charges a penalty, and other
     * materials do nothing.
     */
    private void applySurface(Plane plane)
    {
        switch(plane.getMaterial())
        {
	        case GRASS:
	            if(plane.getHeight() != 0.0D)
	            {
	                onSlope = true;
	                velocityX = (float)(velocityX + plane.getVectorX() * 3e-05D);
	                velocityY = (float)(velocityY + plane.getVectorY() * 3e-05D);
	            }
	            break;
	        
	        case SAND:
	            velocityX *= 0.98999999999999999778D;
	            velocityY *= 0.98999999999999999778D;
	            break;
	        
	        case WATER:
	            ballX = safeX;
	            ballY = safeY;
	            velocityX = 0.0F;
	            velocityY = 0.0F;
	            game.penalizeWater();
	            break;

	        default:
	            break;
        }
    }

    /**
     * Snaps the ball to the target's center under its current transform and ends the hole;
     * clearing moving also ends the step loop in updatePhysics.
     */
    private void stopAtTarget(Target target)
    {
        velocityX = 0.0F;
        velocityY = 0.0F;
        float center[] = new float[2];
        center[0] = target.getX();
        center[1] = target.getY();
        android.graphics.Matrix matrix = target.getMatrix(currentTime - startTime);
        matrix.mapPoints(center);
        ballX = center[0];
        ballY = center[1];
        moving = false;
        game.finishHole();
    }

    /**
     * Samples the wall path once per unit of length and keeps the nearest point, its squared
     * distance and the tangent there. A hit needs that distance within the ball radius plus 6, or
     * plus 4 for elastic walls, comparing squares.
     */
    private void bounceOffWall(Wall wall, float pX, float pY)
    {
        boolean isElastic = wall.getKind() == net.aldaro.mini_golfoid.course.Element.Kind.ELASTIC;
        float ballRadius = getHole().getBallRadius() + (!isElastic ? 6F : 4F);
        PathMeasure pathMeasure = wall.getPathMeasure();
        float length = wall.getLength();
        float distanceToWall=0;
        float distanceToWallPos=0;

        // pos may pass length by less than one unit, so the far end is always among the samples.
        for(float pos=0; pos<1.0F+length; pos+=1.0F) {
            pathMeasure.getPosTan(pos,  pointBuffer, tangentBuffer);
            float distX = pointBuffer[0]-pX;
            float distY = pointBuffer[1]-pY;
            float distance = distX*distX+distY*distY;
            if(pos==0 || distance<distanceToWall) {
                normalBuffer[0] = tangentBuffer[0];
                normalBuffer[1] = tangentBuffer[1];
                distanceToWall = distance;
                distanceToWallPos = pos;
            }
        }

		if(distanceToWall<ballRadius*ballRadius) {
			// the ball is touching the wall
			if(distanceToWallPos==0 || distanceToWallPos>=length) {
				// the hitting point is on an extremity. compute the tangent with the extremity of the ball.
				if(distanceToWallPos==0) {
                    // pointBuffer still holds the last sample, the far end, so only the near end
                    // needs fetching again.
                    pathMeasure.getPosTan(0,  pointBuffer, null);
				}
                // The mirror line is set perpendicular to the line from that end to the ball, so
                // the ball glances off the end as if off a round post.
                normalBuffer[1] = pX-pointBuffer[0];
                normalBuffer[0] = pointBuffer[1]-pY;
			}
			reflectVelocity(normalBuffer[0], normalBuffer[1], isElastic);
		}
    }

    /**
     * Mirrors the velocity direction about the line through (normalX, normalY), giving a new angle
     * of 2 × wallAngle - velocityAngle. The speed then keeps 70%, and for elastic walls it is
     * first tripled and capped at 1.5. Direction (1, 0) with velocity (0.1, 0.1) gives -45° and
     * about (0.07, -0.07), and an elastic hit at speed 0.6 gives min(1.8, 1.5) × 0.7 = 1.05.
     */
    private void reflectVelocity(float normalX, float normalY, boolean isElastic)
    {
        float wallAngle = (float)Math.atan2(normalY, normalX);
        if(wallAngle < 0.0F)
            wallAngle += 6.2831855F;
        float velocityAngle = (float)Math.atan2(velocityY, velocityX);
        if(velocityAngle < 0.0F)
            velocityAngle += 6.2831855F;
        velocityAngle = wallAngle - velocityAngle + wallAngle;
        float speed = android.util.FloatMath.sqrt(velocityX * velocityX + velocityY * velocityY);
        if(isElastic)
        {
            speed *= 3F;
            if(speed > 1.5F)
                speed = 1.5F;
        }
        velocityX = 0.69999998807907104F * (FloatMath.cos(velocityAngle) * speed);
        velocityY = 0.69999998807907104F * (FloatMath.sin(velocityAngle) * speed);
        computeStep();
        // In geometric mode the ball is also moved half a probe step along its new direction, away
        // from the contact point.
        if(!pixelCollision)
        {
            ballX += stepX / 2.0F;
            ballY += stepY / 2.0F;
        }
        game.playBounceSound(isElastic);
    }

    /**
     * Returns the element color under a point as a 12-bit value, or 0xffffff outside the bitmap,
     * which the packing can never produce. Pure-white frame pixels, where no animated element was
     * drawn, fall back to the static map.
     */
    protected int sampleColor(float x, float y, boolean useCache)
    {
        int sampledX = Math.round(x);
        int sampledY = Math.round(y);
        if(!useCache || sampledX != cachedX || sampledY != cachedY) {
            if(sampledX >= 0 && sampledY >= 0 && sampledX < frameBitmap.getWidth() && sampledY < frameBitmap.getHeight()) {
                int pixelColor = frameBitmap.getPixel(sampledX, sampledY);
                if(pixelColor == 0xffffffff)
                    pixelColor = staticBitmap.getPixel(sampledX, sampledY);
                // Keeps the top four bits of red and green and the low four bits of blue, so
                // 0xff123456 packs to 0x136.
                cachedColor = (0xf00000 & pixelColor) >> 12 | (0xf & pixelColor | (0xf000 & pixelColor) >> 8);
            } else {
                cachedColor = 0xffffff;
            }
            cachedX = sampledX;
            cachedY = sampledY;
        }
        return cachedColor;
    }

    public void setShotPower(float power)
    {
        shotReady = true;
        shotPower = power;
    }

    public void setTouch(float angle, float power)
    {
        touchAngle = angle;
        touchPower = power;
        if(listener != null)
            listener.onTouchChanged(touchAngle, touchPower);
    }

    /**
     * When the last pointer lifts, the hold time is added to startTime so animations resume where
     * they stopped: a hold from 5000 to 5800 ms moves startTime forward 800. Ticking, which halted
     * during the hold, is restarted.
     */
    public void onPointerUp(int which)
    {
        buttonDown[which] = false;
        if(!buttonDown[0] && !buttonDown[1])
        {
            long time = SystemClock.uptimeMillis();
            startTime += time - pressStartTime;
            scheduleTick(time);
        }
    }

    /**
     * Frees the previous maps, renders the static map once, allocates the per-frame map, and puts
     * the ball, rest and safe points at the start. The clock restarts, pointers are treated as up,
     * and ticking begins.
     */
    public void setHole(Hole hole)
    {
        this.hole = hole;
        if(staticBitmap != null)
            staticBitmap.recycle();
        if(frameBitmap != null)
            frameBitmap.recycle();
        staticBitmap = renderer.renderHoleMap(this.hole, net.aldaro.mini_golfoid.course.Element.AnimationClass.STATIC, false);
        cachedX = -1;
        cachedY = -1;
        frameBitmap = Bitmap.createBitmap(getHole().getWidth(), getHole().getHeight(), android.graphics.Bitmap.Config.ARGB_4444);
        float sX = getHole().getStartX();
        safeX = sX;
        restX = sX;
        ballX = sX;
        sX = getHole().getStartY();
        safeY = sX;
        restY = sX;
        ballY = sX;
        startTime = SystemClock.uptimeMillis();
        currentTime = startTime;
        pressStartTime = startTime;
        running = true;
        buttonDown[0] = false;
        buttonDown[1] = false;
        if(listener != null)
            listener.onHoleReset();
        scheduleTick(currentTime);
    }

    public void setListener(PhysicsListener physicslistener)
    {
        listener = physicslistener;
    }

    public void setAiming(boolean aiming)
    {
        // Entering aim mode clears the previous touch and any ready shot.
        this.aiming = aiming;
        if(aiming)
        {
            touchAngle = 0.0F;
            touchPower = 0.0F;
            shotReady = false;
        }
        if(listener != null)
            listener.onAimingChanged(aiming);
    }

    public boolean isShotReady()
    {
        return shotReady;
    }

    // implementation of ElementFilter
    @Override
    public boolean accept(Element element)
    {
        // The cache is bypassed because the frame map is being redrawn while the renderer asks; an
        // element is hit when its index equals the color under the ball.
        int rgb = sampleColor(ballX, ballY, false);
        return rgb == element.getIndex();
    }

    public float getShotPower()
    {
        return shotPower;
    }

    /**
     * direction is in radians, and power becomes the speed in pixels per millisecond.
     */
    public void launch(float direction, float power)
    {
        moving = true;
        game.notifyShotStart();
        velocityX = FloatMath.cos(direction) * power;
        velocityY = FloatMath.sin(direction) * power;
        computeStep();
        scheduleTick(SystemClock.uptimeMillis());
    }

    public void onPointerDown(int which)
    {
        // Only the first pointer down starts the hold timer.
        if(!buttonDown[0] && !buttonDown[1])
            pressStartTime = SystemClock.uptimeMillis();
        buttonDown[which] = true;
    }

    /**
     * tick checks running and stops rescheduling once it is cleared.
     */
    public void pause()
    {
        elapsedTime = SystemClock.uptimeMillis() - startTime;
        if(running)
            running = false;
    }

    public Hole getHole()
    {
        return hole;
    }

    public float getBallX()
    {
        return ballX;
    }

    public float getBallY()
    {
        return ballY;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public long getCurrentTime()
    {
        return currentTime;
    }

    /**
     * Redraws the animated elements at the current animation time into the frame map, using this
     * object as the filter that picks the element under the ball. For a wall, elastic or plane,
     * the element point under the ball is mapped back to its place at the last tick to measure how
     * far the element moved. Returns true while the hole has animations, so ticking continues.
     */
    boolean stepFrame()
    {
        Canvas canvas = new Canvas(frameBitmap);
        canvas.drawARGB(255, 255, 255, 255);
        float vX = velocityX;
        float vY = velocityY;
        float bX = ballX;
        float bY = ballY;
        long time = currentTime - startTime;
        DrawState dstate = new DrawState(RenderMode.MAP, canvas, net.aldaro.mini_golfoid.course.Element.AnimationClass.ANIMATED, time);
        dstate.setElement(hole);
        dstate.setScale(hole.getBallRadius());
        dstate.setFilter(this);
        renderer.renderElement(dstate);
        Element element = dstate.getHitElement();
        if(element != null)
        {
            net.aldaro.mini_golfoid.course.Element.Kind kind = element.getKind();
            if(kind==Element.Kind.WALL || kind==Element.Kind.ELASTIC || kind==Element.Kind.PLANE) {
	            time = currentTime - startTime;
	            float lastPoint[] = new float[2];
	            Matrix elementMatrix = element.getMatrix(time);
	            Matrix inverse = new Matrix();
	            
				// localPoint = position of the ball in element space
				float localPoint[] = new float[2];
				elementMatrix.invert(inverse);
				localPoint[0] = ballX;
				localPoint[1] = ballY;
				inverse.mapPoints(localPoint);
	
				// lastPoint = where that element point was at the last tick
	            element.getMatrix(lastTickTime - startTime).mapPoints(lastPoint, localPoint);

	            float td = currentTime - lastTickTime;
	            float dx = ballX - lastPoint[0];
	            float dy = ballY - lastPoint[1];
	            // Moving walls push: velocity gains 1.2 times the displacement per elapsed
	            // millisecond, and the ball shifts twice the displacement. A wall moving 3 pixels
	            // in 20 ms adds 0.18 and shifts the ball 6, and a resting ball struck this way
	            // starts a shot.
	            if(kind==Element.Kind.WALL || kind==Element.Kind.ELASTIC) {
	            	vX += (1.2*dx)/td;
	            	vY += (1.2*dy)/td;
	            	bX = ballX + 2*dx;
	            	bY = ballY + 2*dy;
	            	if(!moving) {
	                    game.notifyShotStart();
	                    moving = true;
	                    game.playBounceSound(kind==Element.Kind.ELASTIC);
	                }
	            } else {
	                // Planes carry the ball by their displacement without changing its velocity.
	                vX = velocityX;
	                vY = velocityY;
	                bX = ballX+dx;
	                bY = ballY+dy;
	            }
            }
        }
		velocityX = vX;
		velocityY = vY;
		ballX = bX;
		ballY = bY;

        // A push may have changed the velocity, so the probe direction is recomputed.
        computeStep();
        if(hole.hasAnimationsFlag()) {
            if(listener != null)
                listener.onAnimationEnded(startTime, lastTickTime, currentTime);
            // The frame map changed, so cached samples are stale.
            cachedX = -1;
            cachedY = -1;
            return true;
        } else {
            return false;
        }
    }

    void computeStep() {
        // Only direction matters: the probe is a fixed 1.414 pixels along the velocity at any
        // speed, and a zero velocity gives atan2 0, so it points along +x.
        float angle = (float)Math.atan2(velocityY, velocityX);
        stepX = FloatMath.cos(angle) * 1.414F;
        stepY = FloatMath.sin(angle) * 1.414F;
    }

    /**
     * Runs one step per millisecond since the last tick: probe the pixel one step ahead, react to
     * the element there, move by the velocity, then apply 0.999 friction. The loop ends early once
     * the shot ends or both velocity components fall below 0.004. Returns whether the ball is
     * still moving.
     */
    boolean updatePhysics() {
        float previousX;
        float previousY;
        if(moving) {
            previousX = ballX;
            previousY = ballY;
			// The color the ball comes from, which lets the pixel edge finder tell the wall apart
			// from everything else.
			int lastColor = sampleColor(ballX, ballY, true);
            for(long i=lastTickTime+1; i<=currentTime; i++)
            {
                float newBallX = ballX + stepX;
                float newBallY = ballY + stepY;
                onSlope = false;
                int color = sampleColor(newBallX, newBallY, true);
				Element element = hole.getElement(color);
				// A color with no element counts as out of bounds: the ball goes back to the safe
				// point, stops, and is penalized.
				if(element==null) {
                    // out of bounds
                    ballX = safeX;
                    ballY = safeY;
                    velocityX = 0;
                    velocityY = 0;
                    game.penalizeBallOut();
                } else {
                	// the new position of the ball is inside the element, but that doesn't mean it touches it!
					switch(element.getKind()) {
					case DOME:
						hitDome((Dome)element);
						break;
					case PLANE:
						applySurface((Plane)element);
						break;
					case WALL:
						if(pixelCollision) reflectFromPixelEdge(newBallX, newBallY, lastColor, false);
						else bounceOffWall((Wall)element, newBallX, newBallY);
						break;
					case ELASTIC:
						if(pixelCollision) reflectFromPixelEdge(newBallX, newBallY, lastColor, true);
						else bounceOffWall((Elastic)element, newBallX, newBallY);
						break;
					case TARGET:
						stopAtTarget((Target)element);
						break;
					case TELEPORTER:
						enterTeleporter(color, (Teleporter)element);
						break;
					default:
						break;
					}
				}
                ballX += velocityX;
                ballY += velocityY;
				lastColor = color;

                velocityX *= 0.99899999999999999911D;
                velocityY *= 0.99899999999999999911D;
                if(!moving || Math.abs(velocityX) < 0.0040000000000000001D && Math.abs(velocityY) < 0.0040000000000000001D)
                    break;
            }

            // The listener is told only when the whole-pixel position changed.
            if(((int)previousX != (int)ballX || (int)previousY != (int)ballY) && listener != null)
				listener.onPositionChanged(previousX, previousY, ballX, ballY);
            boolean ballStopped = Math.abs(velocityX) < 0.0040000000000000001D && Math.abs(velocityY) < 0.0040000000000000001D;
            if(moving && ballStopped)
            {
                restX = ballX;
                restY = ballY;
                int currentColor = sampleColor(ballX, ballY, true);
                Element currentElement = hole.getElement(currentColor);
                // Only a rest on a plane without animations becomes the new return point for water
                // and out-of-bounds.
                if(currentElement != null && currentElement.getKind() == net.aldaro.mini_golfoid.course.Element.Kind.PLANE && currentElement.getAnimations() == null)
                {
                    safeX = ballX;
                    safeY = ballY;
                }
                game.notifyShotEnd();
                moving = false;
            }
        }
        return moving;
    }

    public void tick() {
        tickScheduled = false;
        // Does no work while paused or while a pointer is down, and in that case nothing is
        // rescheduled either.
        if(running && !buttonDown[0] && !buttonDown[1]) {
            currentTime = SystemClock.uptimeMillis();
            if(lastTickTime != currentTime) {
                boolean reschedule = false;
                // Both calls always run, since |= does not short-circuit; the next tick is posted
                // if either asks for one.
                reschedule |= updatePhysics();
                reschedule |= stepFrame();

                if(reschedule) scheduleTick(currentTime);
            } else {
                // No millisecond has passed yet, so the tick just posts itself again.
                scheduleTick(currentTime);
            }
        }
    }



}
