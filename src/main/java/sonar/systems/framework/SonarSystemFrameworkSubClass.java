package sonar.systems.framework;

/**
 * Names the class that SonarFrameworkActivity builds to reach the frameworks.
 */
public class SonarSystemFrameworkSubClass
{
	public static Class getFrameworkClass() throws ClassNotFoundException
	{
		// The name must match SonarFrameworkFunctions' full name, or this throws
		// ClassNotFoundException.
		return Class.forName("sonar.systems.framework.SonarFrameworkFunctions");
	}
}
