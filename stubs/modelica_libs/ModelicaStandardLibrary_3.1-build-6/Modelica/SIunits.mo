within Modelica;
package SIunits "Type definitions based on SI units"

  type Time = Real (final quantity="Time", final unit="s");
  type Angle = Real (final quantity="Angle", final unit="rad", displayUnit="deg");
  type Frequency = Real (final quantity="Frequency", final unit="Hz");
  type ElectricPotential = Real (final quantity="ElectricPotential", final unit="V");
  type Voltage = ElectricPotential;
  type ElectricCurrent = Real (final quantity="ElectricCurrent", final unit="A");
  type Current = ElectricCurrent;
  type Resistance = Real (final quantity="Resistance", final unit="Ohm");
  type Capacitance = Real (final quantity="Capacitance", final unit="F", min=0);
  type Inductance = Real (final quantity="Inductance", final unit="H");

end SIunits;
