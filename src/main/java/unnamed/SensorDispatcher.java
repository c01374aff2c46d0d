/*
 * Sensor listener that passes accelerometer readings to every WorldStorage in the owning SensorHub
 * whose sensorFlags has bit 0x01 set, sending the x and y values. Orientation events and accuracy
 * changes are received but ignored.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class SensorDispatcher implements SensorEventListener {

    SensorDispatcher(SensorHub source) {
        this.owner = source;
    }

    private SensorHub owner;

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        Sensor sensor = sensorEvent.sensor;

        switch (sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:

                // Sensors are registered only after setSensors has assigned owner.sensors, because
                // sensorList is empty before that call.
                for (WorldStorage s : owner.sensors) {
                    if ((s.sensorFlags & 0x01) != 0) {
                        s.onSensorValues(sensorEvent.values[0], sensorEvent.values[1]);
                    }
                }

                break;

            case Sensor.TYPE_ORIENTATION:

                break;
        }
    }
}
