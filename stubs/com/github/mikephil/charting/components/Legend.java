// Stand-in for MPAndroidChart 3.0.x's Legend: only its enabled flag (this stand-in draws no legend).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
