within Circuits;
model RCCircuit "Capacitor charged by a constant voltage through a resistor"
  extends Modelica.Icons.Example;
  import Modelica.Electrical.Analog.Basic.*;

  Modelica.Electrical.Analog.Sources.ConstantVoltage source(V=10)
    annotation (Placement(transformation(origin={-60,0}, extent={{-10,-10},{10,10}}, rotation=270)));
  Resistor resistor(R=100) annotation (Placement(transformation(extent={{-30,20},{-10,40}})));
  Capacitor capacitor(C=0.001)
    annotation (Placement(transformation(origin={20,0}, extent={{-10,-10},{10,10}}, rotation=270)));
  Ground ground annotation (Placement(transformation(extent={{-30,-60},{-10,-40}})));
equation
  connect(source.p, resistor.p) annotation (Line(points={{-60,10},{-60,30},{-30,30}}, color={0,0,255}));
  connect(resistor.n, capacitor.p) annotation (Line(points={{-10,30},{20,30},{20,10}}, color={0,0,255}));
  connect(capacitor.n, ground.p) annotation (Line(points={{20,-10},{20,-30},{-20,-30},{-20,-40}}, color={0,0,255}));
  connect(source.n, ground.p) annotation (Line(points={{-60,-10},{-60,-30},{-20,-30},{-20,-40}}, color={0,0,255}));
  annotation (Diagram(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}), graphics={
      Rectangle(extent={{-80,50},{40,-70}}, lineColor={160,160,164}, pattern=LinePattern.Dash),
      Text(extent={{-80,80},{40,60}}, lineColor={0,0,0}, textString="RC circuit, tau = R*C = 0.1 s")}));
end RCCircuit;
