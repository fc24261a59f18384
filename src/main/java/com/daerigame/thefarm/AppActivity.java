package com.daerigame.thefarm;

import sonar.systems.framework.SonarFrameworkActivity;

/** The game's activity and the manifest's launcher. */
public class AppActivity extends SonarFrameworkActivity {}
