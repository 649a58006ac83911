// Stand-in for the SMS billing client's Database: the number purchase texts go to (a local one here).
package bgate.contra.androidregister;

public class Database {
	public static final String[] GAME_NUMBER = { "5554" };
}
