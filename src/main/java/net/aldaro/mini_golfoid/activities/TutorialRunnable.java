package net.aldaro.mini_golfoid.activities;

/**
 * Advances the tutorial demo one frame by calling advanceDemoFrame on TutorialActivity each time
 * it runs.
 */
class TutorialRunnable implements Runnable{
	final TutorialActivity tutorialActivity;
	
	TutorialRunnable(TutorialActivity tutorialActivity) {
		this.tutorialActivity = tutorialActivity;
	}

	@Override
	public void run() {
		tutorialActivity.advanceDemoFrame();
	}
}
