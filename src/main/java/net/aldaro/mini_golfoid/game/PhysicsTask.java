/*
 * Runnable that BallPhysics posts to its handler; each run performs one tick.
 */
package net.aldaro.mini_golfoid.game;

class PhysicsTask
    implements Runnable
{

    final BallPhysics physics;

    PhysicsTask(BallPhysics ballphysics)
    {
        physics = ballphysics;
    }

    public void run()
    {
        physics.tick();
    }
}
