within Circuits;
model ControlLoop "Integrator plant under proportional control"
  extends Modelica.Icons.Example;
  import Modelica.Blocks.Sources;
  import Math = Modelica.Blocks.Math;

  block Controller = Modelica.Blocks.Math.Gain (k=10) "Proportional controller";

  Sources.Step reference(height=1, startTime=0.5)
    annotation (Placement(transformation(extent={{-90,-10},{-70,10}})));
  Math.Feedback feedback annotation (Placement(transformation(extent={{-50,-10},{-30,10}})));
  Controller controller(k=5) annotation (Placement(transformation(extent={{-10,-10},{10,10}})));
  Modelica.Blocks.Continuous.Integrator plant(k=2)
    annotation (Placement(transformation(extent={{30,-10},{50,10}})));
  Math.Gain sensor(k=1) "Measurement, drawn from right to left"
    annotation (Placement(transformation(extent={{10,-50},{-10,-30}})));
equation
  connect(reference.y, feedback.u1) annotation (Line(points={{-69,0},{-48,0}}, color={0,0,127}));
  connect(feedback.y, controller.u) annotation (Line(points={{-31,0},{-12,0}}, color={0,0,127}));
  connect(controller.y, plant.u) annotation (Line(points={{11,0},{28,0}}, color={0,0,127}));
  connect(plant.y, sensor.u) annotation (Line(points={{51,0},{70,0},{70,-40},{12,-40}}, color={0,0,127}));
  connect(sensor.y, feedback.u2) annotation (Line(points={{-11,-40},{-40,-40},{-40,-8}}, color={0,0,127}));
  annotation (Diagram(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}), graphics={
      Text(extent={{20,60},{90,40}}, lineColor={255,0,0}, textString="controller gain k=5"),
      Line(points={{50,40},{30,30},{20,20},{4,12}}, color={255,0,0}, arrow={Arrow.None,Arrow.Filled},
        smooth=Smooth.Bezier)}));
end ControlLoop;
