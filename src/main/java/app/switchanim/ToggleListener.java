package app.switchanim;

// Listener type accepted by ToggleView.setOnToggledListener
public interface ToggleListener {
    void onSwitched(ToggleView toggleView, boolean isOn);
}
