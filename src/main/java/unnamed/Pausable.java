package unnamed;

public interface Pausable {

	void update();

}
